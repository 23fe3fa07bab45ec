package com.fenrilio.helper.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doHandler off the main thread as soon as it is created, then doComplete with its result on
 * the main thread.
 */
public abstract class UtilAsyHandler<T> {

    public UtilAsyHandler() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final T result = doHandler();
            handler.post(() -> doComplete(result));
        }).start();
    }

    protected abstract T doHandler();

    protected abstract void doComplete(T result);
}
