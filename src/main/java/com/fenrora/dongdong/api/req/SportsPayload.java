/*
 * Request body carrying a single type string set at construction.
 */
package com.fenrora.dongdong.api.req;

public class SportsPayload extends Payload {
    public String type;

    public SportsPayload(String type) {
        this.type = type;
    }
}
