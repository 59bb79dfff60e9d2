/*
 * Pairs one UserModel with a list of MomentItem entries. The fields are public and are also
 * exposed by plain getters and setters.
 */
package com.fenrora.dongdong.model;

import java.util.List;

public class IReleaseModel extends BaseModel {
    public UserModel user;
    public List<MomentItem> moment;

    public UserModel getUser() {
        return user;
    }

    public List<MomentItem> getMoment() {
        return moment;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void setMoment(List<MomentItem> moment) {
        this.moment = moment;
    }
}
