package com.fenrilio.helper.glide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.http.Http;

/**
 * Loads a url or file path into an ImageView through Glide, bound to the owner's lifecycle when the
 * owner is a Fragment or an Activity (Glide picks the Activity out of a Context).
 */
public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void get(Object owner, String url, ImageView view) {
        load(owner, url).into(view);
    }

    /**
     * placeholder is shown while loading and also when the load fails.
     */
    public void get(Object owner, String url, ImageView view, int placeholder) {
        load(owner, url).placeholder(placeholder).error(placeholder).into(view);
    }

    private DrawableTypeRequest<String> load(Object owner, String url) {
        RequestManager manager;
        if (owner instanceof Fragment) {
            manager = Glide.with((Fragment) owner);
        } else if (owner instanceof Context) {
            manager = Glide.with((Context) owner);
        } else {
            manager = Glide.with(AppApplication.getInstance());
        }
        return manager.load(Http.server(url));
    }
}
