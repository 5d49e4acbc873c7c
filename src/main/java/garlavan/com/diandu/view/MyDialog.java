/*
 * Passes the context and theme resource straight to the musicplayer library's MyDialog.
 */
package garlavan.com.diandu.view;

import android.content.Context;

public class MyDialog extends com.galmera.musicplayer.MyDialog {

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
