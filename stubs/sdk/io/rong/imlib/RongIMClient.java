/*
 * Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient): the callback types the app uses,
 * and the typing-status listener it sets, kept so a test can report typing as the client would.
 */
package io.rong.imlib;

import java.util.Collection;

import io.rong.imlib.model.Conversation;

public class RongIMClient {
    private static TypingStatusListener typingStatusListener;

    public enum ErrorCode {
        RC_NET_UNAVAILABLE, RC_CONN_REFUSED, UNKNOWN
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId,
                Collection<TypingMessage.TypingStatus> typingStatusSet);
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    public static TypingStatusListener getTypingStatusListener() {
        return typingStatusListener;
    }
}
