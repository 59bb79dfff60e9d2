/*
 * Request body asking for a verification code for a phone number, with code_type passed through as
 * given.
 */
package com.fenrora.dongdong.api.req;

public class CaptchaPayload extends Payload {
    public String phone;
    public String code_type;

    public CaptchaPayload() {
    }

    public CaptchaPayload(String phone, String code_type) {
        this.phone = phone;
        this.code_type = code_type;
    }
}
