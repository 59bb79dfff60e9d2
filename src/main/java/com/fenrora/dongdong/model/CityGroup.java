package com.fenrora.dongdong.model;

import java.util.List;

/**
 * Cities under one section title (a letter, or 热门城市).
 */
public class CityGroup extends BaseModel {
    private String title;
    private List<CityItem> citys;

    public String getTitle() {
        return title;
    }

    public List<CityItem> getCitys() {
        return citys;
    }
}
