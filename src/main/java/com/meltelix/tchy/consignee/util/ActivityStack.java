/*
 * Singleton front for App.activityStack: activities register and unregister themselves, and
 * finishAll calls finish on every non-null registered entry.
 */
package com.meltelix.tchy.consignee.util;

import android.app.Activity;

import com.meltelix.tchy.consignee.App;

public class ActivityStack {

    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        App.activityStack.add(activity);
    }

    /**
     * If any finish() call throws, or the list changes during the loop, the catch stops the loop
     * and only prints the trace, so later activities are not finished.
     */
    public void finishAll() {
        try {
            for (Activity activity : App.activityStack) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeActivity(Activity activity) {
        App.activityStack.remove(activity);
    }
}
