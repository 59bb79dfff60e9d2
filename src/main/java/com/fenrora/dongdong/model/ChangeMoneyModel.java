/*
 * Serializable pair of corps_id and type, set by its only constructor; there is no no-arg
 * constructor.
 */
package com.fenrora.dongdong.model;

import java.io.Serializable;

public class ChangeMoneyModel implements Serializable {

    public String corps_id;
    public String type;

    public ChangeMoneyModel(String corps_id, String type) {
        this.corps_id = corps_id;
        this.type = type;
    }
}
