/*
 * Adds the photo flow to AppV4Activity. The PictureHelper owned here launches the camera or
 * picker, and onActivityResult hands every result back to it. The helper drops results that are
 * not RESULT_OK or not its own request codes, may start a crop round trip first, and finally calls
 * resultPhotoPath.
 */
package com.fenrilio.helper.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * startCamera and startAlbum open the system camera or picture picker; the photo's file path
 * comes back through resultPhotoPath, cropped first when getCrop says so.
 */
public abstract class AppV4PictureActivity extends AppV4Activity {
    private final PictureHelper pictureHelper = new PictureHelper(this);

    @Override
    public void setContentView(int layoutResID) {
        // The superclass binds the @BoundView fields first, then scaling runs over the same decor
        // view.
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

    protected AppCrop getCrop() {
        return new AppCrop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pictureHelper.onActivityResult(requestCode, resultCode, data, getCrop(), new PictureHelper.OnPhotoPath() {
            @Override
            public void resultPhotoPath(ImageView target, String path) {
                // The outer instance is named so the call does not hit this callback's own method.
                AppV4PictureActivity.this.resultPhotoPath(target, path);
            }
        });
    }
}
