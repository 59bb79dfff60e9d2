package com.fenrora.dongdong.api.req;

public class UnbindPayload extends Payload {
    public String card_id;
    /**
     * The code argument becomes the card_id that is sent, not a verification code.
     */
    public UnbindPayload(String code) {
        card_id=code;
    }
}
