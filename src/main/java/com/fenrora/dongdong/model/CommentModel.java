/*
 * Holds a list of comments; the field stays null until it is filled.
 */
package com.fenrora.dongdong.model;

import java.util.List;

public class CommentModel extends BaseModel {
    private List<CommentItem> comments;

    public List<CommentItem> getComments() {
        return comments;
    }
}
