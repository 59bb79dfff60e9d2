/*
 * Request body for following a target; the user_id argument is stored as target_id along with a
 * type.
 */
package com.fenrora.dongdong.api.req;

public class FollowPayload extends Payload {
    public String target_id;
    public String type;

    public FollowPayload(String user_id, String type) {
        this.target_id = user_id;
        this.type = type;
    }
}
