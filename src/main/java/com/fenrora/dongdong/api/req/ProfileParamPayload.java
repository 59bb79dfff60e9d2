/*
 * Request body updating one profile setting as a name and value pair of strings.
 */
package com.fenrora.dongdong.api.req;

public class ProfileParamPayload extends Payload {
    public String param_name;
    public String param_value;

    public ProfileParamPayload(String name, String value) {
        this.param_name = name;
        param_value = value;
    }
}
