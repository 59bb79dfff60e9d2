package com.fenrora.dongdong.model;

/**
 * A shared link card: a title, an image and the link it opens.
 */
public class MomentShare extends BaseModel {
    private String title;
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
