/*
 * Abstract, empty Serializable root shared by the model classes that extend it.
 */
package com.fenrora.dongdong.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

}
