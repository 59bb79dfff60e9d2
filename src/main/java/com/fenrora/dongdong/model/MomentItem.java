/*
 * Holds one feed post. Most fields are read-only, but the praise count, praise flag and collect
 * flag have setters so a screen can change them in place.
 */
package com.fenrora.dongdong.model;

import java.util.List;

/**
 * One post of the feed. type is "textimage" (text and images), "share" (a shared link card) or
 * plain text; counts come as strings.
 */
public class MomentItem extends BaseModel {
    private String moment_id;
    private String text;
    private String avatar;
    private String nick_name;
    private String time;
    /**
     * Day and month come separately from time, each as a string.
     */
    private String day;
    private String month;
    private String comment_count;
    private String praise_count;
    /**
     * Stored as a string like the counts; its values are not checked here.
     */
    private String is_praise;
    private String is_collect;
    private String type;
    private List<MomentImage> images;
    private MomentShare share;

    public String getMoment_id() {
        return moment_id;
    }

    public String getText() {
        return text;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getTime() {
        return time;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getPraise_count() {
        return praise_count;
    }

    /**
     * Takes a string, so a caller raising the count converts it, for example "4" to "5".
     */
    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getIs_praise() {
        return is_praise;
    }

    /**
     * Usually changed together with the praise count, since nothing here keeps the two in step.
     */
    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getType() {
        return type;
    }

    public List<MomentImage> getImages() {
        return images;
    }

    public MomentShare getShare() {
        return share;
    }
}
