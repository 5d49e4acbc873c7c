/*
 * Shows short toasts from any thread by posting to a main-looper Handler with the application
 * context, and checks whether a named file exists in the app's files directory.
 */
package garlavan.com.diandu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;

import garlavan.com.diandu.common.core.BaseApplication;

public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String msg) {
        MAIN.post(() -> Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 下载的文件以 URL 最后一段为名存在 filesDir
     */
    public static boolean fileIsExists(String fileName) {
        return new File(BaseApplication.getContext().getFilesDir(), fileName).exists();
    }
}
