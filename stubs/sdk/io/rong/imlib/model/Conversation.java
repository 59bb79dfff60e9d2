/*
 * Stand-in for RongCloud's conversation model (io.rong.imlib.model.Conversation): its types.
 */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION, SYSTEM;

        /** The name used in rong:// URIs, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
