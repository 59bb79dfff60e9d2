/*
 * Request body for resetting a forgotten password by username, verification code and a new
 * password given twice.
 */
package com.fenrora.dongdong.api.req;

public class FindPwdPayload extends Payload {
    public String username;
    public String password;
    public String check_code;
    public String confirmpass;

    public FindPwdPayload() {
    }

    /**
     * Argument order is username, password, confirmpass, check_code, which differs from the field
     * order.
     */
    public FindPwdPayload(String username, String password, String confirmpass,String check_code) {
        this.username = username;
        this.password = password;
        this.check_code = check_code;
        this.confirmpass=confirmpass;
    }
}
