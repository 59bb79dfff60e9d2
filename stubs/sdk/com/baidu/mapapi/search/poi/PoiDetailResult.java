/*
 * Stand-in for Baidu's place detail answer (com.baidu.mapapi.search.poi.PoiDetailResult). The
 * stand-in PoiSearch makes none: the app never asks for one.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
