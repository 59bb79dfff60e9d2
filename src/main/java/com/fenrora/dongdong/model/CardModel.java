package com.fenrora.dongdong.model;

/**
 * A withdrawal account of the user.
 */
public class CardModel extends BaseModel {
    private String card_id;
    private String card_number;

    public String getCard_id() {
        return card_id;
    }

    public String getCard_number() {
        return card_number;
    }
}
