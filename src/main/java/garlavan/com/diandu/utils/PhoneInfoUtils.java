/*
 * Reads the device's line-1 phone number and strips a leading +86. The constructor stores the
 * TelephonyManager in a static field, so an instance must be created before the static
 * getNativePhoneNumber is called; a null number is returned as null.
 */
package garlavan.com.diandu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 本机号码
 */
public class PhoneInfoUtils {

    private static TelephonyManager telephonyManager;

    public PhoneInfoUtils(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public static String getNativePhoneNumber() {
        String number = telephonyManager.getLine1Number();
        if (number != null && number.startsWith("+86")) {
            number = number.substring(3);
        }
        return number;
    }
}
