/*
 * Stand-in for RongCloud's text message (io.rong.message.TextMessage).
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
}
