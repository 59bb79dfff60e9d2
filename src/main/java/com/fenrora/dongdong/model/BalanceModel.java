/*
 * Holds the balance as a string, plus boolean withdrawal and pay-password flags.
 */
package com.fenrora.dongdong.model;

public class BalanceModel extends BaseModel {

    public String balance;
    public boolean allow_withdrawal; // 是否允许提现
    public boolean has_pay_password;
}
