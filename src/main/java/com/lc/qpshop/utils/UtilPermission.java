package com.lc.qpshop.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class UtilPermission {
    //对于请求权限的方法
    public static void Permission(Activity acitivty, String... permission) {
        // The ones not yet granted are asked in one request with request code 0: the system
        // rejects a second request while one is pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> ungranted = new ArrayList<>();
            for (int i = 0; i < permission.length; i++) {
                if (ContextCompat.checkSelfPermission(acitivty, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                    ungranted.add(permission[i]);
                }
            }
            if (!ungranted.isEmpty()) {
                ActivityCompat.requestPermissions(acitivty, ungranted.toArray(new String[0]), 0);
            }
        }
    }

    //对于请求单个权限的方法
    public static void Permission(Activity acitivty, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//api23及以上才执行申请权限
            //如果该权限已经授权了就不执行后面的代码了
            if (ContextCompat.checkSelfPermission(acitivty, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Asked again after a denial too (when the system would show a rationale).
                //申请权限
                ActivityCompat.requestPermissions(acitivty, new String[]{permission}, 0);
            }
        }
    }
}
