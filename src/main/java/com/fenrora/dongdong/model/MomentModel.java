/*
 * Wraps a list of MomentItem entries behind a public field and a plain accessor pair.
 */
package com.fenrora.dongdong.model;

import java.util.List;

public class MomentModel extends BaseModel{
    public List<MomentItem> moment;

    public void setMoment(List<MomentItem> moment) {
        this.moment = moment;
    }

    public List<MomentItem> getMoment() {
        return moment;
    }
}
