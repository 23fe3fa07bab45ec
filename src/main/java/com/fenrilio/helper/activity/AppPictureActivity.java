/*
 * Gives a plain Activity the photo flow. startCamera and startAlbum hand the ImageView to a
 * PictureHelper owned by this activity, and onActivityResult passes each result back to it; the
 * helper ignores codes that are not its own and reports the file path through resultPhotoPath.
 */
package com.fenrilio.helper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * AppV4PictureActivity's camera and album on a plain Activity.
 */
public abstract class AppPictureActivity extends Activity {
    protected Context context = this;
    private final PictureHelper pictureHelper = new PictureHelper(this);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
    }

    public void startCamera(ImageView target) {
        pictureHelper.startCamera(target);
    }

    public void startAlbum(ImageView target) {
        pictureHelper.startAlbum(target);
    }

    protected abstract void resultPhotoPath(ImageView target, String path);

    /**
     * This is read on every result, and the default crops whenever a crop screen exists.
     */
    protected AppCrop getCrop() {
        return new AppCrop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pictureHelper.onActivityResult(requestCode, resultCode, data, getCrop(), new PictureHelper.OnPhotoPath() {
            @Override
            public void resultPhotoPath(ImageView target, String path) {
                // The call names the outer instance, since an unqualified call would resolve to
                // this callback's own method and recurse.
                AppPictureActivity.this.resultPhotoPath(target, path);
            }
        });
    }
}
