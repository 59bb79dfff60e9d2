package com.fenrora.dongdong.api.req;

public class RegisterPayload extends Payload {
    public String username;
    public String password;
    public String check_code;
    /** The optional code typed or scanned into the form's id code field. */
    public String id_code;

    public RegisterPayload() {
    }

    /**
     * Values are stored as given; no length or format checks happen here.
     */
    public RegisterPayload(String username, String password, String check_code) {
        this.username = username;
        this.password = password;
        this.check_code = check_code;
    }
}
