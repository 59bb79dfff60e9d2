/*
 * Pairs a list of CityGroup entries with a version string.
 */
package com.fenrora.dongdong.api.resp;

import com.fenrora.dongdong.model.CityGroup;

import java.util.List;

public class CityResp {
    public List<CityGroup> content;
    public String version;
}
