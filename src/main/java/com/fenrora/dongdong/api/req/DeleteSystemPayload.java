/*
 * Request body deleting the item identified by its publish_id.
 */
package com.fenrora.dongdong.api.req;

public class DeleteSystemPayload extends Payload {
    public String publish_id;

    public DeleteSystemPayload(String publish_id) {
        this.publish_id = publish_id;
    }
}
