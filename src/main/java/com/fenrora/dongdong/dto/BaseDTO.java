/*
 * Empty Serializable base that lets subclasses go through Java serialization.
 */
package com.fenrora.dongdong.dto;

import java.io.Serializable;

public class BaseDTO implements Serializable {
}
