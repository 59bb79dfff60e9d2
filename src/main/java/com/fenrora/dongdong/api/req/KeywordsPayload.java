/*
 * Request body carrying a single keywords string set at construction.
 */
package com.fenrora.dongdong.api.req;

public class KeywordsPayload extends Payload {
    public String keywords;

    public KeywordsPayload(String keywords) {
        this.keywords = keywords;
    }
}
