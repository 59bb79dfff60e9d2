/*
 * Request body carrying only a verification code in check_code.
 */
package com.fenrora.dongdong.api.req;

public class UpdatePhoneload extends Payload {
    public String check_code;

    public UpdatePhoneload(String code) {
        this.check_code = code;
    }
}
