/*
 * Carries a login request's username and password as fields of a Payload.
 */
package com.fenrora.dongdong.api.req;

public class LoginPayload extends Payload {
    public String username;
    public String password;

    public LoginPayload(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
