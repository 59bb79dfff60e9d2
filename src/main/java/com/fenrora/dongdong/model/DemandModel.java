/*
 * Holds one private pic string and declares no accessors or constructors.
 */
package com.fenrora.dongdong.model;

public class DemandModel {
    private String pic;
}
