/*
 * Reports and clears the app's cache: getTotalCacheSize sums file lengths in the internal cache
 * directory plus the external one when external storage is mounted, and formats the total;
 * clearAllCache empties the same directories. Both walk directory trees recursively through the
 * private helpers, and getFolderSize and deleteDir each treat a null directory as empty.
 */
package com.lc.qpshop.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除：内部缓存目录和（已挂载时）外部缓存目录。
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only when mounted; getExternalCacheDir can still return
        // null, which getFolderSize treats as 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        // The long total is widened to double for formatting.
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) throws Exception {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Empties dir; the directory itself stays.
     */
    private static void deleteDir(File dir) {
        // A null or non-directory argument is a no-op, which also covers a missing external cache.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                // Children are emptied first because File.delete removes a directory only when it
                // is empty.
                deleteDir(file);
            }
            // The result of delete is ignored, so files that cannot be removed stay and still
            // count toward the next size.
            file.delete();
        }
    }

    /**
     * A missing path counts 0, a file counts its length, and a directory counts the sum over its
     * children recursively.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File f : file.listFiles()) {
            size += getFolderSize(f);
        }
        return size;
    }

    /**
     * Each step divides by 1024 and stops at the first unit below 1: 1536 bytes gives 1.5 KB,
     * shown as 1.50KB; under 1024 bytes gives 0K; 3145728 bytes gives 3.00MB.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Rounded half up to two decimals, so 1.005 KB shows as 1.01KB (subject to the
            // double's exact value).
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
