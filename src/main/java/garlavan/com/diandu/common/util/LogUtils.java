/*
 * Writes error-level log lines under the fixed tag "diandu" or under a given tag. String.valueOf
 * turns a null message into "null".
 */
package garlavan.com.diandu.common.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "diandu";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
