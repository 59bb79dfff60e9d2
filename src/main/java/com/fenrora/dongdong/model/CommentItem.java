/*
 * Holds one comment as strings: the author's id, avatar and nickname, the text and the time, with
 * getters only.
 */
package com.fenrora.dongdong.model;

/**
 * One comment on a moment.
 */
public class CommentItem extends BaseModel {
    private String comment_id;
    private String user_id;
    private String avatar;
    private String nick_name;
    private String text;
    /**
     * Kept as the string it arrives as; nothing here parses it.
     */
    private String time;

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }
}
