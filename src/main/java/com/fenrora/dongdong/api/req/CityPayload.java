/*
 * Request body adding a version field, which stays null until a caller assigns it.
 */
package com.fenrora.dongdong.api.req;

public class CityPayload extends Payload {
    public String version;
}
