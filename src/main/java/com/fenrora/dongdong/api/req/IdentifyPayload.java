/*
 * Request body for real-name verification, sending the name as real_name and idCode as id_number.
 */
package com.fenrora.dongdong.api.req;

public class IdentifyPayload extends Payload {
    public String real_name;
    public String id_number;

    public IdentifyPayload(String name, String idCode) {
        this.real_name = name;
        this.id_number = idCode;
    }
}
