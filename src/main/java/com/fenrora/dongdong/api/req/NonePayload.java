/*
 * Request body with no fields of its own, sending only Payload's common fields.
 */
package com.fenrora.dongdong.api.req;

public class NonePayload extends Payload {
}
