/*
 * Event object carrying one image path, set at construction.
 */
package com.fenrora.dongdong.event;

public class AvatarEvent {
    public String imgPath;

    public AvatarEvent(String imgPath) {
        this.imgPath = imgPath;
    }
}
