/*
 * Chooses the start screen at launch. If the "is_first" preference is not "1", the guide pages
 * open. Otherwise, with no saved "token_info" the login screen opens. With saved info, the JSON is
 * parsed into a LoginResp, the user and token are restored into App, and the token is checked with
 * the server. A valid token leads to a RongIM connection using message_token. Only a successful
 * connection opens MainActivity; a rejected token, a network failure, a wrong IM token or an IM
 * error all open LoginActivity.
 */
package com.fenrora.dongdong.ui.activity;

import android.util.Log;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.MainActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.api.resp.LoginResp;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.utils.SpUtils;
import com.fenrora.lib.utils.StringUtils;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends BaseActivity
{
    private static final String TAG = "Splash";

    @Override
    protected void initViewsAndEvents()
    {
        String isfitst = SpUtils.getString(getApplicationContext(), "is_first");

        // A missing preference is null and counts as a first launch.
        if (isfitst != null && isfitst.equals("1")) {
            String tokenInfo = SpUtils.getString(getApplicationContext(), "token_info");
            if (!StringUtils.isEmpty(tokenInfo)) {
                //自动登录
                final LoginResp loginResp = new Gson().fromJson(tokenInfo, LoginResp.class);
                // User and token are set before validateToken is called. They are left in place
                // when the check fails and login opens.
                App.setUser(new UserModel(loginResp.avatar, loginResp.user_id));
                App.setToken(loginResp.user_token);
                validateToken(loginResp);
            } else {
                goAndFinish(LoginActivity.class);
            }
        } else {
            goAndFinish(GuidePageActivity.class);
        }
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_splash;
    }

    private void validateToken(final LoginResp loginResp) {
        ApiClient.getApis().validateToken(new NonePayload(), new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> baseResp, Response response) {
                // A null or unsuccessful body is treated the same as a network failure.
                if (baseResp != null && baseResp.isSuccess()) {
                    connectIM(loginResp.message_token);
                } else {
                    //token检测失败
                    goAndFinish(LoginActivity.class);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                //token检测失败
                goAndFinish(LoginActivity.class);
            }
        });
    }

    private void connectIM(String token) {
        Log.e(TAG, "connectIM");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "onTokenIncorrect: RongIM token错误" );
                goAndFinish(LoginActivity.class);
            }

            @Override
            public void onSuccess(String s) {
                goAndFinish(MainActivity.class);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "onError: ====>> errorCode = " + errorCode);
                // The raw error code is shown to the user as well as logged.
                showToast("onError: ====>> errorCode = " + errorCode);
                goAndFinish(LoginActivity.class);
            }

        });
    }
}
