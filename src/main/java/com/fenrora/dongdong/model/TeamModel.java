/*
 * Holds a team as read from the server: its numeric corps_id, name, description and badge, read
 * only through getters.
 */
package com.fenrora.dongdong.model;

public class TeamModel extends BaseModel {
    private int corps_id;
    private String name;
    private String desc;
    private String badge;

    public int getCorps_id() {
        return corps_id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getBadge() {
        return badge;
    }
}
