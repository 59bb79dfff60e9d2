package com.fenrora.dongdong.widget.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.fenrora.dongdong.BaseActivity;

/**
 * The app's H5 view: JavaScript on, links and titles handled by the Jaya clients, and the page's
 * calls into the app through JayaInterface, named "jaya" in the page. Its context must be the
 * hosting BaseActivity.
 */
public class JayaWebView extends WebView {

    public JayaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new JayaWebViewClient());
        setWebChromeClient(new JayaWebChromeClient());
        addJavascriptInterface(new JayaInterface((BaseActivity) context), "jaya");
    }

    /**
     * Runs the script in the loaded page; null runs nothing.
     */
    public void runJs(String js) {
        if (js == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(js, null);
        } else {
            loadUrl("javascript:" + js);
        }
    }
}
