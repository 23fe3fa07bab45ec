package com.fenrilio.helper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.fenrilio.helper.entity.AppCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The camera, album and crop round trips shared by the picture activities and fragment. The photo
 * comes back as a file path; the ImageView given at the start comes back with it.
 */
public class PictureHelper {
    // below 0x10000, as support fragments require
    private static final int CAMERA = 0x3101, ALBUM = 0x3102, CROP = 0x3103;

    public interface OnPhotoPath {
        void resultPhotoPath(ImageView target, String path);
    }

    private final Object owner;
    private ImageView target;
    private File file;

    /**
     * @param owner an Activity or a support Fragment, which starts the intents and gets the results
     */
    public PictureHelper(Object owner) {
        this.owner = owner;
    }

    public void startCamera(ImageView target) {
        this.target = target;
        // in the cache dir that res/xml/file_paths.xml shares
        file = newFile(context().getCacheDir());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Android 7 refuses a file:// address to another app, so the camera gets a content one
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context(), context().getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, CAMERA);
    }

    public void startAlbum(ImageView target) {
        this.target = target;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, ALBUM);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, AppCrop crop, OnPhotoPath onPhotoPath) {
        if (resultCode != Activity.RESULT_OK || requestCode < CAMERA || requestCode > CROP) {
            return;
        }
        File photo = requestCode == ALBUM ? copy(data.getData()) : file;
        if (requestCode != CROP && crop.isCrop()) {
            File out = newFile(context().getExternalCacheDir());
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(photo), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The crop screen is no public API: without one the photo comes back uncropped.
            if (intent.resolveActivity(context().getPackageManager()) != null) {
                file = out;
                start(intent, CROP);
                return;
            }
        }
        onPhotoPath.resultPhotoPath(target, photo.getAbsolutePath());
    }

    private Context context() {
        return owner instanceof Activity ? (Activity) owner : ((Fragment) owner).getContext();
    }

    private void start(Intent intent, int requestCode) {
        if (owner instanceof Activity) {
            ((Activity) owner).startActivityForResult(intent, requestCode);
        } else {
            ((Fragment) owner).startActivityForResult(intent, requestCode);
        }
    }

    private File newFile(File dir) {
        return new File(dir, "photo_" + System.nanoTime() + ".jpg");
    }

    /**
     * The picked picture as a file: a file uri as it is, any other uri copied into a new file.
     */
    private File copy(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File out = newFile(context().getExternalCacheDir());
        try (InputStream in = context().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out;
    }
}
