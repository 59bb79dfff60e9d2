/*
 * Request body for moment comments carrying moment_id, text, page and comment_id, all
 * package-private so code outside this package cannot read them directly.
 */
package com.fenrora.dongdong.api.req;

public class CommentPayload extends Payload {
    String moment_id;
    String text;
    String page;
    String comment_id;

    public CommentPayload() {
    }

    /**
     * The first argument fills moment_id.
     */
    public CommentPayload(String id, String text, String page, String comment_id) {
        this.moment_id = id;
        this.text = text;
        this.page = page;
        this.comment_id = comment_id;
    }
}
