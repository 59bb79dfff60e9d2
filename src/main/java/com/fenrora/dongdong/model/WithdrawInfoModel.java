/*
 * Holds the balance, limit amount and limit count as strings, plus a default CardModel, each
 * behind a plain getter and setter with no conversion or checks.
 */
package com.fenrora.dongdong.model;

public class WithdrawInfoModel extends BaseModel {
    private String balance;
    private String  limit_amount;
    private String  limit_count;
    private CardModel default_card;

    /**
     * Returns null until a card has been stored, for example when none has been set.
     */
    public CardModel getDefault_card() {
        return default_card;
    }

    public void setDefault_card(CardModel default_card) {
        this.default_card = default_card;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public void setLimit_amount(String limit_amount) {
        this.limit_amount = limit_amount;
    }

    public String getLimit_count() {
        return limit_count;
    }

    public void setLimit_count(String limit_count) {
        this.limit_count = limit_count;
    }
}
