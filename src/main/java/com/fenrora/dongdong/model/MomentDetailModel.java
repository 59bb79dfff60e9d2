/*
 * Pairs one MomentItem with one UserModel. The fields are public and are also exposed through
 * plain getters and setters.
 */
package com.fenrora.dongdong.model;

public class MomentDetailModel extends BaseModel {
    public MomentItem moment;
    public UserModel user;

    public MomentItem getMoment() {
        return moment;
    }

    public UserModel getUser() {
        return user;
    }

    public void setMoment(MomentItem moment) {
        this.moment = moment;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
