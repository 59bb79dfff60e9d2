/*
 * Request body for withdrawing money to a saved card, checked against the payment password, with
 * the amount and a note sent as strings.
 */
package com.fenrora.dongdong.api.req;

public class WithdrawPayload extends Payload {
    public String card_id;//	  待提现银行id
    public String pay_password;//提现密码
    public String amount;//提现金额
    public String body;//提现说明

    /**
     * Argument order matches the field order: card, password, amount, note.
     */
    public WithdrawPayload(String card_id, String pay_password, String amount, String body) {
        this.card_id = card_id;
        this.pay_password = pay_password;
        this.amount = amount;
        this.body = body;
    }
}
