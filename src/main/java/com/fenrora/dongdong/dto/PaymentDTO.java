/*
 * Carries payment request fields. Each constructor fills a different subset and leaves the rest
 * null or zero.
 */
package com.fenrora.dongdong.dto;

public class PaymentDTO<T> extends BaseDTO{
    public int mode;
    public String subject;
    public String body;
    public String amount;
    public String corps_id;
    public String user_id;
    /**
     * Serializing this DTO with a non-null obj that is not Serializable throws
     * NotSerializableException.
     */
    public T obj;
    public String type;
    public String pay_password;

    public PaymentDTO(String user_id, String corps_id, String amount, String body){
        this.user_id=user_id;
        this.corps_id=corps_id;
        this.amount=amount;
        this.body=body;
    }

    public PaymentDTO(int mode, String subject, String body, String amount){
        this.mode=mode;
        this.subject=subject;
        this.body=body;
        this.amount=amount;
    }
}
