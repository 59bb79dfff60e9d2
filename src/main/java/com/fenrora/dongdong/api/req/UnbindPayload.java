/*
 * Request body unbinding the card identified by card_id.
 */
package com.fenrora.dongdong.api.req;

public class UnbindPayload extends Payload {
    public String card_id;
    public UnbindPayload(String cardId) {
        card_id=cardId;
    }
}
