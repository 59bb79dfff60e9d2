/*
 * Opens each URL the WebView asks about in a new WebActivity, passed under "WEB_URL", instead of
 * loading it in the current view.
 */
package com.fenrora.dongdong.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrora.dongdong.ui.activity.WebActivity;

public class JayaWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Context context = view.getContext();
        // 打开Web页面
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Returning true tells the WebView the app handled the URL, so each followed link stacks
        // another WebActivity.
        return true;
    }
}
