/*
 * Settings screen whose buttons open password change, a help web page or the about page, or log
 * the user out.
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.event.TokenInvalidEvent;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity
{
    @Override
    protected void initViewsAndEvents()
    {

    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.pwd_btn)
    void updatePwd()
    {
        go(UpdatePasswordActivity.class);
    }

    @OnClick(R.id.help_btn)
    void goHelp()
    {
        Bundle bundle = new Bundle();
        // The page address reaches WebActivity as the "WEB_URL" extra.
        bundle.putString("WEB_URL", "http://h5.sportsapp.example/statics/fromCre/help-feedback.html");
        go(WebActivity.class, bundle);
    }

    @OnClick(R.id.about_me_btn)
    void goAbout()
    {
        go(AboutActivity.class);
    }

    @OnClick(R.id.logout_btn)
    void logout()
    {
        // Logging out clears the user and token held by App and then posts TokenInvalidEvent on
        // the default bus. This activity does no navigation itself.
        App.setUser(null);
        App.setToken(null);
        EventBus.getDefault().post(new TokenInvalidEvent());
    }
}
