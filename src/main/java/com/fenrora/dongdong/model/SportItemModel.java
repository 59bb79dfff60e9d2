/*
 * One sport entry with type and name strings and an int id.
 */
package com.fenrora.dongdong.model;

public class SportItemModel extends BaseModel {
    public String type;
    public String name;
    public int id;
}
