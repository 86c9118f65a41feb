/*
 * Checks that both calendar permissions are granted, and asks for both at once when either is
 * missing.
 */
package com.example.applibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * Both are requested together, so one prompt covers reads and writes.
     */
    static final String[] CALENDAR_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * 日历读写权限：都已允许返回true；否则在Activity中申请权限并返回false
     */
    public static boolean readWritePermission(Context context) {
        for (String permission : CALENDAR_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Without an Activity there is nothing to show the prompt on, so the method only
                // reports false.
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, CALENDAR_PERMISSIONS, 1);
                }
                // false returns at once, before the user answers the prompt, so the caller has to
                // check again later.
                return false;
            }
        }
        return true;
    }
}
