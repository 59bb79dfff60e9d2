/*
 * Request body changing the password: the old one in oldpass and the new one twice, in password
 * and confirmpass.
 */
package com.fenrora.dongdong.api.req;

public class UpdatePwdPayload extends Payload {
    public String oldpass;
    public String password;
    public String confirmpass;

    public UpdatePwdPayload(String pwd, String pwdNew, String pwdNew2) {
        this.oldpass = pwd;
        this.password = pwdNew;
        this.confirmpass = pwdNew2;
    }
}
