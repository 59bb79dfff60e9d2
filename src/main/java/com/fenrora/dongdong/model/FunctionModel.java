package com.fenrora.dongdong.model;

/**
 * Holds type, sport and certification strings. Each check compares type with a fixed label, and a
 * null type gives false because the constant is the receiver.
 */
public class FunctionModel extends BaseModel {
    public static final String SPARRING = "陪练";
    public static final String REFEREE = "裁判";

    public String type;
    public String sport;
    public String certification_auth;

    public boolean isReferee() {
        return REFEREE.equalsIgnoreCase(type);
    }
    public boolean isSparring(){
        return SPARRING.equalsIgnoreCase(type);
    }
}
