/*
 * Converts between dp and pixel units using the screen density from the context's resources, and
 * reads the screen height or width in pixels from the window manager's default display; all
 * methods are static and hold no state.
 */
package garlavan.com.diandu.activity.view.login;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale;

        //获取不到屏幕密度时原样返回
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // If reading the density throws, the value comes back only truncated, as if the
            // density were 1.
            return (int) dpValue;
        }
        // Adding 0.5 before the int cast rounds a non-negative result to the nearest pixel: 7 dp
        // at density 1.5 gives 10.5 + 0.5, cast to 11.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale;

        //获取不到屏幕密度时原样返回
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) pxValue;
        }
        // Same rounding the other way: 11 px at density 1.5 gives 7.33 + 0.5, cast to 7.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取屏幕高度（像素）
     *
     * @param context
     * @return
     */
    public static int getPhoneHeightPixels(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a window manager the metrics are never filled in, so the method returns 0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }

        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度（像素）
     *
     * @param context
     * @return
     */
    public static int getPhoneWidthPixels(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

}
