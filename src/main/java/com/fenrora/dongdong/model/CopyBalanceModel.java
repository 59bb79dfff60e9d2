/*
 * Balance fields like BalanceModel, but every flag is kept as a string, plus has_phone.
 */
package com.fenrora.dongdong.model;

public class CopyBalanceModel extends BaseModel {

    public String balance;
    public String allow_withdrawal;
    public String has_pay_password;
    public String has_phone;
}
