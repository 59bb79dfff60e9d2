package com.fenrora.dongdong.model;

import java.util.List;

/**
 * A user's card as shown on the personal page: the certification labels.
 */
public class PersonalMessage extends BaseModel {
    private List<String> typelist;

    public List<String> getTypelist() {
        return typelist;
    }

    public void setTypelist(List<String> typelist) {
        this.typelist = typelist;
    }
}
