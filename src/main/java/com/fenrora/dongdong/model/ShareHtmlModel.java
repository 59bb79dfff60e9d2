package com.fenrora.dongdong.model;

/**
 * What a page asks to share: a title, an image and the link it opens.
 */
public class ShareHtmlModel extends BaseModel {
    private String title;
    private String img;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
