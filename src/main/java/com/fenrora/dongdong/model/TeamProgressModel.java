/*
 * Holds a progress type, an int image value and a type name, all set by its only constructor.
 */
package com.fenrora.dongdong.model;

/**
 * 球队进展类型
 */
public class TeamProgressModel extends BaseModel {
    public String progresstype;
    public int image;
    public String typename;

    public TeamProgressModel(String progresstype, int image, String typename) {
        this.progresstype = progresstype;
        this.image = image;
        this.typename = typename;
    }
}
