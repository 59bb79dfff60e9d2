/*
 * Request body for posting a moment made of text and an array of images.
 */
package com.fenrora.dongdong.api.req;

/**
 * 添加说说
 */
public class AddMomentPayload extends Payload {
    public String text;
    /**
     * Typed as Object[] so callers pass image values as they have them; the two-argument
     * constructor stores the caller's array reference, not a copy.
     */
    public Object[] images;

    public AddMomentPayload() {
    }

    public AddMomentPayload(String text, Object[] imageUrls) {
        this.text = text;
        this.images = imageUrls;
    }
}
