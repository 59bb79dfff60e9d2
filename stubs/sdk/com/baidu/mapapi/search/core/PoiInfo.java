/*
 * Stand-in for Baidu's place record (com.baidu.mapapi.search.core.PoiInfo).
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
    public String phoneNum;
}
