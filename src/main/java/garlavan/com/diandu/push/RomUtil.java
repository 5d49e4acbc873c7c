/*
 * Reports whether the device manufacturer string contains "oppo", ignoring case.
 */
package garlavan.com.diandu.push;

import android.os.Build;

/**
 * 手机厂商判断
 */
public class RomUtil {

    public static boolean isOppo() {
        return Build.MANUFACTURER.toLowerCase().contains("oppo");
    }
}
