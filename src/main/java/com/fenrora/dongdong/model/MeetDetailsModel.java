/*
 * Unlike the read-only models, its photo URL list can be set; the list is stored as given, not
 * copied.
 */
package com.fenrora.dongdong.model;

import java.util.List;

/**
 * A meet's details: its photos' URLs.
 */
public class MeetDetailsModel extends BaseModel {
    private List<String> photoList;

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }
}
