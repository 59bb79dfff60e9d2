/*
 * Lets the default handling run, then posts each page title the WebView reports as a WebEvent with
 * code 2 on the default EventBus.
 */
package com.fenrora.dongdong.widget.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JayaWebChromeClient extends WebChromeClient {

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        WebEvent event = new WebEvent(2);
        event.title = title;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
