/*
 * Application subclass that stores itself in a static instance on creation and tracks activities
 * on a static stack of weak references. Callers push and remove entries. removeToTop finishes
 * every tracked activity above the bottom one, and removeAll finishes each one; both skip any
 * activity already finishing.
 */
package com.dorrolor.sichuan_publish.application;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class SCpublishApplication extends Application {

    private static SCpublishApplication instance;
    /**
     * Weak references let a finished activity be collected while it is still listed.
     */
    private static final Stack<WeakReference<Activity>> activitys = new Stack<>();

    public static boolean isDebug = true;
    //配置信息
    public static SCpublishConfigs configs;
    public static String uuId;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static SCpublishApplication getInstance() {
        return instance;
    }


    public static void pushTask(WeakReference<Activity> activity) {
        activitys.push(activity);

    }

    /**
     * WeakReference keeps identity equals, so this removes an entry only when given the same
     * reference object that was pushed.
     */
    public static void removeTask(WeakReference<Activity> activity) {
        activitys.remove(activity);

    }

    /**
     * Index counts from the bottom of the stack, 0 being the first pushed; an index at or past the
     * size is ignored.
     */
    public void removeTask(int position) {
        if (activitys.size() > position) {
            activitys.remove(position);
        }
    }

    public void removeToTop() {
        // The loop stops at index 1, so the first pushed activity is left running.
        for (int i = activitys.size() - 1; i >= 1; i--) {
            if (!activitys.get(i).get().isFinishing()) {
                activitys.get(i).get().finish();
            }
        }

    }

    public void removeAll() {
        for (WeakReference<Activity> activity : activitys
                ) {
            if (!activity.get().isFinishing()) {
                activity.get().finish();
            }
        }

    }
}
