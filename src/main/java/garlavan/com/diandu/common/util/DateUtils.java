/*
 * Formats epoch milliseconds with SimpleDateFormat in the device's default time zone. A null or
 * empty pattern means yyyy-MM-dd HH:mm:ss.
 */
package garlavan.com.diandu.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String timeStamp2Date(long millis, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(format).format(new Date(millis));
    }
}
