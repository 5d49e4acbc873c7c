/*
 * Stateless shared instance that starts an activity of the given class from a context, using a
 * plain intent with no extras or flags.
 */
package garlavan.com.diandu.common.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    private static final IntentUtil INSTANCE = new IntentUtil();

    public static IntentUtil get() {
        return INSTANCE;
    }

    public void goActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
