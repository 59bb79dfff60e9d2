/*
 * Empty request body that sends only the common fields inherited from Payload.
 */
package com.fenrora.dongdong.api.req;

public class BalancePayload extends Payload {
}
