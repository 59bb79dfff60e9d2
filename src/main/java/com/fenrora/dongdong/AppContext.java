package com.fenrora.dongdong;

import android.app.Application;

/**
 * The app's Application: sets up App, the holder of the user, token and app-wide events.
 */
public class AppContext extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        App.init(this);
    }
}
