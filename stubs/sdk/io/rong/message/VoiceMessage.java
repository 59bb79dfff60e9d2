/*
 * Stand-in for RongCloud's voice message (io.rong.message.VoiceMessage).
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
}
