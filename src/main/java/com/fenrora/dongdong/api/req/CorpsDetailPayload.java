/*
 * Request body asking for details of the entry identified by corps_id.
 */
package com.fenrora.dongdong.api.req;

public class CorpsDetailPayload extends Payload {
    public String corps_id;
    public CorpsDetailPayload(String corps_id) {
        this.corps_id=corps_id;
    }
}
