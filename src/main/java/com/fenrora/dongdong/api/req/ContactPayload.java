/*
 * Request body holding a single contact string supplied at construction.
 */
package com.fenrora.dongdong.api.req;

public class ContactPayload extends Payload {
    public String contact;

    public ContactPayload(String contact) {
        this.contact = contact;
    }
}
