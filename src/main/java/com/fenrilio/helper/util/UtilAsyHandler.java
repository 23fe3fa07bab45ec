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
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = doHandler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        doComplete(result);
                    }
                });
            }
        }).start();
    }

    protected abstract T doHandler();

    protected abstract void doComplete(T result);
}
