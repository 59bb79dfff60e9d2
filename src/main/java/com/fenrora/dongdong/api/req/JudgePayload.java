/*
 * Request body for a paged list filtered by status; both values are strings.
 */
package com.fenrora.dongdong.api.req;

public class JudgePayload extends Payload {

    public String page;
    public String status;

    public JudgePayload(String page, String status) {
        this.page = page;
        this.status = status;
    }
}
