/*
 * Request body for adding a card, sending its number and holder name with the common Payload
 * fields.
 */
package com.fenrora.dongdong.api.req;

public class AddCardPayload extends Payload {


    public String card_number;
    public String card_name;
    /**
     * Fixed to "alipay"; the constructor never changes it.
     */
    public String type="alipay";

    public AddCardPayload(String account, String name) {
        this.card_number = account;
        this.card_name = name;
    }
}
