package com.fenrora.dongdong.model;

/**
 * A city, with its name spelled out in pinyin for the search.
 */
public class CityItem extends BaseModel {
    public String name;
    public String all_spell;

    public String getName() {
        return name;
    }
}
