package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the open activities in start order and the app-wide AppCallBack registry. Framework
 * classes that need a Context use getInstance().
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    private final Map<Class<?>, AppCallBack> callBacks = new HashMap<>();

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Calls back on the main thread after delay milliseconds, unless the activity is finishing by
     * then.
     */
    public void initAppRoot(final Activity activity, final OnAppRootCallBack callBack, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    callBack.onSuccess();
                }
            }
        }, delay);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of the given classes.
     */
    public void finishActivity(Class<?>... classes) {
        for (Activity activity : new ArrayList<>(activities)) {
            for (Class<?> c : classes) {
                if (activity.getClass() == c) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * The activity added last (each is removed again in finishActivity), or null.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Registers callBack under c, replacing any earlier one.
     */
    public void setAppCallBack(Class<?> c, AppCallBack callBack) {
        callBacks.put(c, callBack);
    }

    /**
     * The callback registered under c, or null.
     */
    public AppCallBack getAppCallBack(Class<?> c) {
        return callBacks.get(c);
    }

    public interface OnAppRootCallBack {

        void onSuccess();
    }
}
