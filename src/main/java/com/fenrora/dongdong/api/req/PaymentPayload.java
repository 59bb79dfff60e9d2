/*
 * Request body for starting a payment; the amount travels as a string, and all three fields are
 * package-private.
 */
package com.fenrora.dongdong.api.req;

public class PaymentPayload extends Payload {
    String channel;//支付渠道
    String amount;
    String body;//商品描述

    public PaymentPayload(String channel, String amount, String body) {
        this.channel = channel;
        this.amount = amount;
        this.body = body;
    }
}
