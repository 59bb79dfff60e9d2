/*
 * Request body asking for one profile by profile_id.
 */
package com.fenrora.dongdong.api.req;

public class UserInfoPayload extends Payload {
    public String profile_id;

    public UserInfoPayload(String profile_id) {
        this.profile_id = profile_id;
    }
}
