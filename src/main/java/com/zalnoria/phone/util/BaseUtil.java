/*
 * Static helpers for screen width, a time check against stored preference values, and the
 * installed version code.
 */
package com.zalnoria.phone.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.tc.tool.storage.LiteSharePreference;

public abstract class BaseUtil {

    public static int getScreenWidth(Context mContext){
        // Fills the metrics from the activity's default display. The context must be an Activity
        // or the cast fails.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Returns true while the current time in seconds, corrected by the stored delta, is below the
     * stored expiry.
     */
    public static boolean checkedTime(Context mContext){
        LiteSharePreference sp = new LiteSharePreference(mContext, "com.zalnoria.phone.activity.LogoActivity.phone_info.xml");
        long expireTime = sp.getLong("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.expire_time", 0);
        long deltaT = sp.getLong("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.delta_T", 0);
        long currentTime = System.currentTimeMillis() / 1000;
        // With currentTime 1000, deltaT 100 and expireTime 1200, 900 < 1200 gives true. If neither
        // value has been stored, both read as 0, so the result is false for any positive clock.
        boolean expireDay = (currentTime - deltaT) < expireTime;
        return expireDay;
    }

    /**
     * 获取应用的版本号
     * @param context
     * @return 应用的版本号
     */
    public static int getApplicationVersion(Context context) {
        // Stays 0 if the package manager cannot find this package.
        int code = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
}
