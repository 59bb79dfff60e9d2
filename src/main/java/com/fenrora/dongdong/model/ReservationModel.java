/*
 * One reservation: an int status, the UserModel involved, and sum, type, date, topic, price and
 * address strings.
 */
package com.fenrora.dongdong.model;

public class ReservationModel extends BaseModel{

    public int status;
    public String sum;
    public String type;
    public UserModel user;
    public String date;
    public String topic;
    public String price;
    public String address;
}
