/*
 * Small UI helpers: a progress dialog, formatting of a microsecond duration, and an alert that
 * shows a message with its elapsed time.
 */
package garlavan.com.diandu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

public class Utils {

    public static ProgressDialog openProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("正在处理中...");
        // Back cannot dismiss it, so the caller must keep the returned dialog and dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 微秒转成 "x分x秒" 或 "x秒xxx毫秒"
     */
    public static String convertUsToTime(long us, boolean withMinute) {
        // Example: 125,500,000 µs is 125,500 ms, giving 2分5秒 with minutes or 125秒500毫秒 without;
        // numbers are not zero-padded.
        long ms = us / 1000;
        if (withMinute) {
            return ms / 60000 + "分" + ms / 1000 % 60 + "秒";
        }
        return ms / 1000 + "秒" + ms % 1000 + "毫秒";
    }

    public static void showDialog(Activity activity, String msg, String useTime) {
        new AlertDialog.Builder(activity)
                .setMessage(msg + "\n耗时：" + useTime)
                .setPositiveButton("确定", null)
                .show();
    }
}
