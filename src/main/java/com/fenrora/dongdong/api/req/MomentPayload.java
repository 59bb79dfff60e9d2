/*
 * Request body with keywords, page and target_id strings; the no-argument form leaves all three
 * null for callers to fill in.
 */
package com.fenrora.dongdong.api.req;

/**
 * 动态列表接口
 */
public class MomentPayload extends Payload {
    public String keywords;
    public String page;
    public String target_id;

    public MomentPayload() {
    }

    /**
     * The target argument is stored as target_id.
     */
    public MomentPayload(String keywords, String page, String target) {
        this.keywords = keywords;
        this.page = page;
        this.target_id = target;
    }
}
