package com.fenrora.lib.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, oldest first. BaseActivity adds itself when created and removes itself when
 * destroyed, so the last one is the screen in front.
 */
public class BaseAppManager {
    private static final BaseAppManager INSTANCE = new BaseAppManager();
    private final List<Activity> mActivities = new ArrayList<Activity>();

    private BaseAppManager() {
    }

    public static BaseAppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized Activity getFrontActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * Finishes every screen behind the front one.
     */
    public synchronized void clearBackActivities() {
        for (int i = mActivities.size() - 2; i >= 0; i--) {
            mActivities.remove(i).finish();
        }
    }

    public synchronized void clearAllActivities() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            mActivities.remove(i).finish();
        }
    }
}
