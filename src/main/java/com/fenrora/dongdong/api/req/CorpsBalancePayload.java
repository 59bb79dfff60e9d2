/*
 * Request body asking for a balance by corps_id, its only added field.
 */
package com.fenrora.dongdong.api.req;

public class CorpsBalancePayload extends Payload {
    public String corps_id;
    public CorpsBalancePayload(String corpsId) {
        corps_id=corpsId;
    }
}
