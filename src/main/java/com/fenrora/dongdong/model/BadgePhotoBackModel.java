/*
 * Holds a badge string together with the corps_id it belongs to.
 */
package com.fenrora.dongdong.model;

public class BadgePhotoBackModel {
    public String badge;
    public String corps_id;
}
