/*
 * Request body setting the payment password, given twice for confirmation together with a
 * verification code.
 */
package com.fenrora.dongdong.api.req;

public class PayPasswordPaylod extends Payload {
    public String pay_password;
    public String pay_password_confirm;
    public String check_code;

    /**
     * The captcha argument is stored in check_code.
     */
    public PayPasswordPaylod(String pwd, String pwdConfirm, String captcha) {
        pay_password = pwd;
        pay_password_confirm = pwdConfirm;
        check_code = captcha;
    }
}
