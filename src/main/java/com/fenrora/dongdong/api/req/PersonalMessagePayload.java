/*
 * Request body asking for one user's details by target_id; the no-argument form leaves it null.
 */
package com.fenrora.dongdong.api.req;

public class PersonalMessagePayload extends Payload {
    public String target_id;

    public PersonalMessagePayload() {
    }

    public PersonalMessagePayload(String target_id) {
        this.target_id = target_id;
    }
}
