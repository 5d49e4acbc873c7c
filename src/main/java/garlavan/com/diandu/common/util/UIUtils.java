/*
 * Returns the application context's resources, so it works only after BaseApplication.onCreate has
 * stored that context.
 */
package garlavan.com.diandu.common.util;

import android.content.res.Resources;

import garlavan.com.diandu.common.core.BaseApplication;

public class UIUtils {

    public static Resources getResources() {
        return BaseApplication.getContext().getResources();
    }
}
