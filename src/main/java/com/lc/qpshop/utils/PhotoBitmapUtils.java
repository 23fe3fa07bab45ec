/*
 * Rights photos whose EXIF orientation says they are rotated: readPictureDegree maps the
 * orientation tag to 0, 90, 180 or 270 degrees, and amendRotatePhoto either returns the input path
 * unchanged or decodes the image, rotates it by that angle, writes it as a JPEG into the app cache
 * directory and returns the new file's path. Any read or write failure falls back to the original
 * path.
 */
package com.lc.qpshop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoBitmapUtils {

    /**
     * 修正照片的 EXIF 旋转：无需旋转时返回原路径，否则把转正后的图片存入缓存目录并返回新路径。
     */
    public static String amendRotatePhoto(String originpath, Context context) {
        int degree = readPictureDegree(originpath);
        // An angle of 0 covers normal, missing, flipped and unreadable orientations, so the file
        // is then not decoded at all.
        if (degree == 0) {
            return originpath;
        }
        Bitmap bmp = BitmapFactory.decodeFile(originpath);
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The matrix rotation swaps width and height for 90 and 270 degrees; true turns on
        // filtering while transforming.
        Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        // The name is made unique by the current time in milliseconds; files written here are not
        // deleted by this method.
        File file = new File(context.getCacheDir(), "rotate_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Re-encoded as JPEG at quality 90 whatever the source format was, so the output
            // carries no EXIF orientation.
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the caller gets the original, still rotated, path.
            return originpath;
        }
        return file.getAbsolutePath();
    }

    /**
     * Only the three plain rotation values map to an angle; mirrored orientations and unreadable
     * files give 0.
     */
    private static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
