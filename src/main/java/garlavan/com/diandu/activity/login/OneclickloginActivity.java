/*
 * Login screen that, once phone permissions allow, fills the phone1 and phone2 radio buttons with
 * the device line number and offers checkptms as a way over to Login2Activity. initView drives the
 * flow: it wires the click listener, checks permissions, calls getNumber and then writes phone1
 * itself from PhoneInfoUtils. initIsDoubleTelephone probes both SIM slots by reflection and
 * records the outcome in the static isDouble flag, in default SharedPreferences under the
 * ISDOUBLE, SIMCARD, SIMCARD_1 and SIMCARD_2 keys, and as a status label in k2. getNumber reads
 * isDouble to pick which button to fill.
 */
package garlavan.com.diandu.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.utils.PhoneInfoUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OneclickloginActivity extends BaseActivity {

    @BindView(R.id.phone1)
    public RadioButton phone1;
    @BindView(R.id.phone2)
    public RadioButton phone2;
    @BindView(R.id.k2)
    public TextView k2;
    @BindView(R.id.checkptms)
    public TextView checkptms;
    @Override
    public int getLayoutId() {
        return R.layout.activity_oneclicklogin;
    }

    @Override
    public void initView() {
        // Finishing after starting Login2Activity removes this screen from the back stack, so Back
        // from the next screen does not return here.
        checkptms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OneclickloginActivity.this, Login2Activity.class));
                OneclickloginActivity.this.finish();
            }
        });
        // Returns early only when none of the three permissions is granted; holding any one of
        // them lets the code go on to read the number.
        if(ContextCompat.checkSelfPermission(OneclickloginActivity.this,
                Manifest.permission.READ_SMS)!= PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(OneclickloginActivity.this,
                Manifest.permission.READ_PHONE_NUMBERS)!= PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(OneclickloginActivity.this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getNumber runs before the phone1 write below, so whenever isDouble is true the number it
        // put in phone1 is replaced by the PhoneInfoUtils value; otherwise its number stays in
        // phone2.
        getNumber();
        // The new instance is not kept; only the static call on the next line supplies the number.
        new PhoneInfoUtils(this);
        String num = PhoneInfoUtils.getNativePhoneNumber();
        phone1.setText(num+" ");
    }

    @Override
    public void destoryData() {

    }

    private final int PERMISSION_REQUEST = 2560;
    /** * 获取手机双卡IMEI号 * @return 手机IMEI号 */
    public static String getIMEI(Context context, int slotId) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei(int) is reached by reflection; a missing method, a permission refusal or any
            // other exception makes the method return an empty string instead of failing.
            Method method = telephony.getClass().getMethod("getImei", int.class);
            String imei = (String) method.invoke(telephony, slotId);
            return imei; } catch (Exception e) { return ""; } }
    @SuppressLint("MissingPermission")
    private void getNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String number = telephonyManager.getLine1Number();
        // isDouble is false by default, so unless initIsDoubleTelephone has already run and
        // succeeded, the number goes to phone2 with a trailing space.
        if (isDouble){
            phone1.setText(number);
        }else {
            phone2.setText(number+" ");
        }

    }
    /**
     * Static, so it is shared by every instance and keeps its last value across screens; false
     * until initIsDoubleTelephone sets it.
     */
    public static boolean isDouble;
    public static String ISDOUBLE = "ISDOUBLE";
    public static String SIMCARD = "SIMCARD";
    public static String SIMCARD_1 = "SIMCARD_1";
    public static String SIMCARD_2 = "SIMCARD_2";
    /**
     * isDouble starts true and is turned false by any exception from the reflective
     * getSimStateGemini calls, so it ends true only when both slot queries return.
     */
    public void initIsDoubleTelephone (Context context) {
        isDouble = true;
        Object result1 = null;
        Object result2 = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> c = TelephonyManager.class;
            //通过反射调用 getSimStateGemini 获取两个卡槽的状态
            Method methodGemini = c.getMethod("getSimStateGemini", new Class[]{int.class});
            result1 = methodGemini.invoke(tm, new Object[]{new Integer(0)});
            phone1.setText(result1+"++");
            result2 = methodGemini.invoke(tm, new Object[]{new Integer(1)});
            phone2.setText(result2+"++");
        } catch (SecurityException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (Exception e) {
            isDouble = false;
            e.printStackTrace();
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isDouble){
            editor.putBoolean(ISDOUBLE,true);
            // A slot counts as available when its result prints as "5". An existing SIMCARD choice
            // of "0" or "1" is kept; otherwise the default "2" from getString triggers a write,
            // e.g. both slots "5" with no stored choice gives SIMCARD "0".
            if (result1.toString().equals("5")&&result2.toString().equals("5")){
                if (sharedPreferences.getString(SIMCARD,"2").equals("0")||sharedPreferences.getString(SIMCARD,"2").equals("1")){
                }else {
                    editor.putString(SIMCARD,"0");
                }
                editor.putBoolean(SIMCARD_1,true).putBoolean(SIMCARD_2,true);
                k2.setText("双卡可用");
            }else if (!result1.toString().equals("5")&&result2.toString().equals("5")){
                if (sharedPreferences.getString(SIMCARD,"2").equals("0")||sharedPreferences.getString(SIMCARD,"2").equals("1")){
                }else {
                    editor.putString(SIMCARD,"1");
                }
                editor.putBoolean(SIMCARD_1,false).putBoolean(SIMCARD_2,true);
                k2.setText("卡二可用");

            }else if (result1.toString().equals("5")&&!result2.toString().equals("5")){
                if (sharedPreferences.getString(SIMCARD,"2").equals("0")||sharedPreferences.getString(SIMCARD,"2").equals("1")){
                }else {
                    editor.putString(SIMCARD,"0");
                }
                editor.putBoolean(SIMCARD_1,true).putBoolean(SIMCARD_2,false);
                k2.setText("卡一可用");
            }else {
                editor.putBoolean(SIMCARD_1,false).putBoolean(SIMCARD_2,false);
                k2.setText("飞行模式");
            }
        }else {
            // Without the reflective method the device is treated as single-SIM, forcing SIMCARD
            // to "0" even over a stored "1".
            editor.putString(SIMCARD,"0");
            editor.putBoolean(ISDOUBLE,false);
        }
        // commit writes synchronously on this thread; its boolean success result is not checked.
        editor.commit();
    }

}
