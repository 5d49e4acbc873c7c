/*
 * Reads this app's own versionCode and versionName from the PackageManager, returning 0 or an
 * empty string when the package lookup throws NameNotFoundException.
 */
package garlavan.com.diandu.versioncode;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    /**
     * 当前本地apk的版本号
     */
    public static int getVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 当前本地apk的版本名
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            // versionName can itself be null when the manifest sets none, and that null is
            // returned.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
