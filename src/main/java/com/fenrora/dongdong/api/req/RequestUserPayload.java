/*
 * Request body naming a target_id and a type, both package-private and set only by the
 * two-argument constructor.
 */
package com.fenrora.dongdong.api.req;

public class RequestUserPayload extends Payload {

    String target_id;
    String type;

    public RequestUserPayload() {
    }

    public RequestUserPayload(String target_id, String type) {
        this.target_id = target_id;
        this.type = type;
    }
}
