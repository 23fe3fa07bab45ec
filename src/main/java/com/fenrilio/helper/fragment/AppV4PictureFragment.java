/*
 * Lets a fragment pick a photo from the camera or the album through a PictureHelper bound to it.
 * startCamera or startAlbum begins a pick for a target ImageView, and onActivityResult hands the
 * result, with getCrop's settings, to PictureHelper, which reports the path back through
 * resultPhotoPath.
 */
package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.widget.ImageView;

import com.fenrilio.helper.activity.PictureHelper;
import com.fenrilio.helper.entity.AppCrop;

/**
 * AppV4PictureActivity's camera and album for a fragment.
 */
public abstract class AppV4PictureFragment extends AppV4Fragment {
    private final PictureHelper pictureHelper = new PictureHelper(this);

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getCrop is called again on every result, so an override can change the crop per pick,
        // and the anonymous listener forwards the target and path to the subclass.
        pictureHelper.onActivityResult(requestCode, resultCode, data, getCrop(), new PictureHelper.OnPhotoPath() {
            @Override
            public void resultPhotoPath(ImageView target, String path) {
                AppV4PictureFragment.this.resultPhotoPath(target, path);
            }
        });
    }
}
