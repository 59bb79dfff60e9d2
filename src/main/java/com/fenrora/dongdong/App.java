package com.fenrora.dongdong;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.fenrora.dongdong.event.TokenInvalidEvent;
import com.fenrora.dongdong.event.UpdateEvent;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.activity.LoginActivity;
import com.fenrora.dongdong.utils.SpUtils;
import com.fenrora.lib.base.BaseAppManager;
import com.fenrora.lib.utils.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * Holds the logged-in user and token for the whole app, and answers the events that concern every
 * screen: an invalid token and an update notice. The Application (AppContext) sets it up at start;
 * App itself is no Context, as its static getUser() would clash with Context.getUser().
 */
public class App {
    private static final App EVENTS = new App();
    private static Context sInst;
    private static UserModel sUser;
    private static String sToken;

    private App() {
    }

    static void init(Context appContext) {
        sInst = appContext;
        if (!EventBus.getDefault().isRegistered(EVENTS)) {
            EventBus.getDefault().register(EVENTS);
        }
    }

    public static Context getInst() {
        return sInst;
    }

    public static UserModel getUser() {
        return sUser;
    }

    public static void setUser(UserModel user) {
        sUser = user;
    }

    public static String getToken() {
        return sToken;
    }

    public static void setToken(String token) {
        sToken = token;
    }

    /**
     * The server no longer knows the token, or the user logged out: forget the saved login, close
     * the open screens and ask to log in again.
     */
    public void onEvent(TokenInvalidEvent event) {
        SpUtils.putString(sInst, "token_info", null);
        sUser = null;
        sToken = null;
        BaseAppManager.getInstance().clearAllActivities();
        Intent intent = new Intent(sInst, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sInst.startActivity(intent);
    }

    /**
     * A newer version exists: tell the screen in front, with a button that opens its download.
     */
    public void onEvent(final UpdateEvent event) {
        final Activity front = BaseAppManager.getInstance().getFrontActivity();
        if (front == null || front.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(front)
                .setTitle("发现新版本")
                .setMessage(StringUtils.avoidNull(event.mes))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!StringUtils.isEmpty(event.download_link)) {
                            front.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.download_link)));
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
