/*
 * Stand-in for Baidu's reverse geocoding answer
 * (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult). The stand-in GeoCoder makes none: the
 * app never asks for one.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
