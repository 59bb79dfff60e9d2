package com.fenrora.dongdong.widget.webview;

/**
 * Posted on EventBus by the web views' bridge and clients. action 1: the page closes with params;
 * 2: the page's title changed; 3: the page asks to pick a photo of type.
 */
public class WebEvent {
    public int action;
    public String title;
    /** A script for the home page to run. */
    public String jsExecution;
    private String params;
    private String type;

    public WebEvent(int action) {
        this.action = action;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
