/*
 * Request body carrying a corps_id, an amount, the payment password and a body note, all as
 * strings.
 */
package com.fenrora.dongdong.api.req;

public class RechagePayload extends Payload {
    public String corps_id;
    public String pay_password;
    public String amount;
    public String body;

    public RechagePayload() {
    }

    /**
     * Arguments come as corps_id, amount, pay_password, body, not in field order.
     */
    public RechagePayload(String corps_id, String amount, String pay_password, String body) {
        this.corps_id = corps_id;
        this.amount = amount;
        this.pay_password = pay_password;
        this.body = body;
    }
}
