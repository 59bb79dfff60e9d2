/*
 * Request body pairing a target_id with a type string, both set only through the constructor.
 */
package com.fenrora.dongdong.api.req;

public class ChevePayload extends Payload {
    public String target_id;
    public String type;

    public ChevePayload(String target_id, String type) {
        this.target_id = target_id;
        this.type = type;
    }
}
