/*
 * Corps role plus a top card. CorpsInfo is non-static, so each of its instances needs an enclosing
 * Corps.
 */
package com.fenrora.dongdong.model;

public class Corps {
    public String corps_role;
    public CorpsInfo top_card;
    public class CorpsInfo{
        public String badge;
        public String name;
        public String sport;
    }
}
