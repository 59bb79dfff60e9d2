/*
 * Album id, image src and thumb strings tied to a corps_id.
 */
package com.fenrora.dongdong.model;

public class CorpsPhotoBackModel {

    public String album_id;
    public String src;
    public String thumb;
    public String corps_id;
}
