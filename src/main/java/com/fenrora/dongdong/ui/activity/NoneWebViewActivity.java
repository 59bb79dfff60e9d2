/*
 * Loads the page named by the "url" extra in a JayaWebView and handles WebEvent objects delivered
 * to onEvent. Action 1 returns the page's params to the caller as PARAM_VALUE with RESULT_OK and
 * closes the screen. Action 2 sets the title, and other actions are ignored. The more image
 * appears only for URLs containing "m=m".
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.widget.webview.JayaWebView;
import com.fenrora.dongdong.widget.webview.WebEvent;
import com.fenrora.lib.base.BaseAppManager;
import com.fenrora.lib.utils.StringUtils;

public class NoneWebViewActivity extends BaseActivity {


    @Bind(R.id.none_web_view)
    JayaWebView jayaWebView;

    @Bind(R.id.img_more)
    ImageView img_more;

    private String url = "";

    public void onEvent(WebEvent webEvent) {
        // Events are skipped unless this instance is the front activity, so an open page lower in
        // the stack does not react or close.
        if (BaseAppManager.getInstance().getFrontActivity() != this) {
            return;
        }
        switch (webEvent.action) {
            case 1:
                // hand the page's params back to the caller
                Intent data = new Intent();
                Bundle extras = new Bundle();
                extras.putString("PARAM_VALUE", webEvent.getParams());
                data.putExtras(extras);
                setResult(RESULT_OK, data);
                finish();
                break;
            case 2:
                setTitle(StringUtils.avoidNull(webEvent.title));
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        url = getIntent().getStringExtra("url");
        Log.e("url####",""+url);
        if (url.contains("m=m")){
            img_more.setVisibility(View.VISIBLE);
        }
        jayaWebView.loadUrl(url);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_none_web_view;
    }

    @OnClick(R.id.img_more)
    void onMoreClick() {
        // Only two exact page URLs map to a topMenuTap call. For any other "m=m" URL the image is
        // shown, but a tap does nothing.
        if (url.equals("http://h5.webapp.example/statics/matchingRace/corpsCenter.html?m=m")) {
            jayaWebView.runJs("topMenuTap(\"corps\")");
        } else if (url.equals("http://h5.webapp.example/statics/matchingRace/recruitList.html?m=m")) {
            jayaWebView.runJs("topMenuTap(\"release\")");
        }
    }

}
