/*
 * Holds one wallet bill as the server sends it: order number, subject, body, amount and bill time,
 * all kept as strings and read only through getters.
 */
package com.fenrora.dongdong.model;

/**
 * One bill of a wallet.
 */
public class RecordModel extends BaseModel {
    private String order_no;
    private String subject;
    private String body;
    private String amount;
    private String bill_time;

    public String getOrder_no() {
        return order_no;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getAmount() {
        return amount;
    }

    public String getBill_time() {
        return bill_time;
    }
}
