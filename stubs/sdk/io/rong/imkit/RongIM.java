/*
 * Stand-in for RongCloud's IM kit (io.rong.imkit.RongIM). No RongCloud server is reachable here:
 * connect accepts any non-empty token, and the chat screens are not rebuilt.
 */
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

public class RongIM {

    /**
     * Answers on the main looper, as the real connection does: onSuccess for a non-empty token,
     * onTokenIncorrect for an empty one.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }
}
