/*
 * Event holding an action code; ACTION_INFO_CHANGED is the only value defined here.
 */
package com.fenrora.dongdong.event;

public class UserEvent {
    public int action;
    public static final int ACTION_INFO_CHANGED=1;

    public UserEvent(int action) {
        this.action = action;
    }
}
