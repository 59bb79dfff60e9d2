/*
 * Request body with no own fields, sending only the common Payload fields.
 */
package com.fenrora.dongdong.api.req;

public class ProfilePayload extends Payload {
}
