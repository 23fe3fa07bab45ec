package com.lc.qpshop.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class UtilPermission {
    //对于请求权限的方法
    public static void Permission(Activity acitivty, String... permission) {
        // Each permission is requested on its own, so several may bring up separate system
        // dialogs. All of them use request code 0.
        for (int i = 0; i < permission.length; i++) {
            Permission(acitivty, permission[i]);
        }
    }

    //对于请求单个权限的方法
    public static void Permission(Activity acitivty, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//api23及以上才执行申请权限
            //如果该权限已经授权了就不执行后面的代码了
            if (ContextCompat.checkSelfPermission(acitivty, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(acitivty, permission);
                // If the system says a rationale should be shown, no request is made and the
                // method returns without any feedback.
                if (!shouldShowRequestPermissionRationale) {
                    //申请权限
                    ActivityCompat.requestPermissions(acitivty, new String[]{permission}, 0);
                }
            }
        }
    }
}
