/*
 * Carries no fields, so only its type conveys anything to receivers.
 */
package com.fenrora.dongdong.event;

public class TokenInvalidEvent {
}
