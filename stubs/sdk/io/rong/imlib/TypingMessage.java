/*
 * Stand-in for RongCloud's typing status, at the path the app imports it from
 * (io.rong.imlib.TypingMessage.TypingStatus).
 */
package io.rong.imlib;

public class TypingMessage {

    public static class TypingStatus {
        private final String typingContentType;

        /** @param typingContentType the @MessageTag value of what is being typed, e.g. "RC:TxtMsg" */
        public TypingStatus(String typingContentType) {
            this.typingContentType = typingContentType;
        }

        public String getTypingContentType() {
            return typingContentType;
        }
    }
}
