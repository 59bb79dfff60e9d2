/*
 * Corps balance, withdrawal permission and the user's pay-password flag, all held as strings.
 */
package com.fenrora.dongdong.model;

public class CorpsBalanceModel extends BaseModel {
    public String corps_balance;
    public String allow_withdrawal;
    public String user_has_pay_password;
}
