/*
 * Pair of type and corps_id strings, set by its only constructor.
 */
package com.fenrora.dongdong.model;

public class PhotoHModel {
    public String type;
    public String corps_id;

    public PhotoHModel(String type, String corps_id) {
        this.type = type;
        this.corps_id = corps_id;
    }
}
