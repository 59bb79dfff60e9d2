/*
 * Request body for switching the account phone number, carrying the new phone, its verification
 * code and the password entered twice.
 */
package com.fenrora.dongdong.api.req;

public class ChangePhonePayload extends Payload {
    public String phone;
    public String check_code;
    public String password;
    /**
     * Both password fields are sent as given; whether they match is not checked here.
     */
    public String password_confirm;

    public ChangePhonePayload() {
    }

    public ChangePhonePayload(String phone, String check_code, String password, String password_confirm) {
        this.phone = phone;
        this.check_code = check_code;
        this.password = password;
        this.password_confirm = password_confirm;
    }
}
