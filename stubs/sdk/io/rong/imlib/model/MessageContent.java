/*
 * Stand-in for RongCloud's message content base class (io.rong.imlib.model.MessageContent).
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
