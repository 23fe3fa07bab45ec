package com.fenrilio.helper.view.asy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Covers its content with a state view: loading (upload), nothing to show, or no network with a
 * retry (refresh). Subclasses build the three views.
 */
public abstract class AsyViewDefault extends RelativeLayout {
    private ViewGroup state;

    public AsyViewDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract ViewGroup onCreateRefresh(LayoutInflater layoutInflater);

    protected abstract ViewGroup onCreateUpload(LayoutInflater layoutInflater);

    protected abstract ViewGroup onCreateNothing(LayoutInflater layoutInflater);

    /**
     * Retries: the no-network view gives way to the loading view, or to the content when the
     * subclass's @AsyView has upload = false.
     */
    public void refresh() {
        AsyView asyView = getClass().getAnnotation(AsyView.class);
        show(asyView == null || asyView.upload() ? onCreateUpload(LayoutInflater.from(getContext())) : null);
    }

    private void show(ViewGroup view) {
        if (state != null) {
            removeView(state);
        }
        state = view;
        if (view != null) {
            addView(view);
        }
    }
}
