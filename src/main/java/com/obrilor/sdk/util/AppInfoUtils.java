/*
 * Reads this app's versionName from the package manager; it gives null when the package lookup
 * fails.
 */
package com.obrilor.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
