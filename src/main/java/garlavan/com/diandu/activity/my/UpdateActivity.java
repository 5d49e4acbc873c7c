/*
 * Runs a password reset in three network steps that share the `map` and `encrypt` fields. The code
 * button sends only the phone number through `UserSendSmsPresenter`; on success it starts a
 * 60-second countdown that locks the button. The login button checks the two password fields and
 * the phone length, then `onLogin` sends the phone and code to `VerifySmsPresenter`. Only when
 * that check succeeds does `VerifyCall` send the phone and new password through
 * `UserPassWordPresenter`. A successful change wipes the local book data and several preference
 * stores, opens `Login2Activity` and closes the settings screens and this one.
 */
package garlavan.com.diandu.activity.my;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.login.Login2Activity;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.UserPassWordPresenter;
import garlavan.com.diandu.presenter.UserSendSmsPresenter;
import garlavan.com.diandu.presenter.VerifySmsPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改密码
 */

public class UpdateActivity extends BaseActivity {
    /**
     * The phone number must be exactly 11 characters after trimming before either the SMS request
     * or the verification is sent.
     */
    @BindView(R.id.phone)
    public EditText phone;
    @BindView(R.id.verify)
    public EditText verify;
    @BindView(R.id.button_yzm)
    public TextView buttonYzm;
    @BindView(R.id.pwd)
    public EditText pwd;
    @BindView(R.id.pwd1)
    public EditText pwd1;
    @BindView(R.id.yan)
    public CheckBox yan;
    @BindView(R.id.yan1)
    public CheckBox yan1;

    @BindView(R.id.login)
    public Button login;
    @BindView(R.id.back)
    public ImageView back;
    /**
     * Created in `initView`, started only by a successful SMS send, and cancelled in `destoryData`
     * so it stops ticking against views of a finished activity.
     */
    private TimeCount time;

    /**
     * Both fields are reused by every request built on this screen, so each builder clears `map`
     * before filling it.
     */
    private String encrypt;
    private Map<String, String> map = new HashMap<>();
    private VerifySmsPresenter verifySmsPresenter;

    private void goBack(View view) {
        finish();
    }

    /**
     * This step checks only the phone and SMS code; the new password is not sent until
     * `VerifyCall.success` runs.
     */
    private void onLogin(){
        String code = verify.getText().toString().trim();
        String phones = phone.getText().toString().trim();
        if (code.length()>0){
            map.clear();
            map.put("phone",phones);
            map.put("code",code);
            // For example, phone 13800000000 and code 1234 become a two-key JSON object, which is
            // then encrypted with `AesUtils` before sending.
            final String strJSON = JsonUtil.parseMapToJson(map);
            try {
                encrypt = AesUtils.Encrypt(strJSON);
            } catch (Exception e) {
                e.printStackTrace();
            }
            verifySmsPresenter.reqeust(encrypt);
        }else {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override

    public int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override

    public void initView() {
        // One presenter is kept and reused for every verification attempt. SMS and password
        // presenters are created anew per request instead.
        verifySmsPresenter = new VerifySmsPresenter(new VerifyCall());
         phone.setInputType(InputType.TYPE_CLASS_PHONE);
        // 60000 ms total with a tick every 1000 ms gives about 60 `onTick` calls before `onFinish`
        // unlocks the button.
        time = new TimeCount(60000, 1000);
        back.setOnClickListener(this::goBack);
        // When the box is checked, the first password field shows plain text; when it is
        // unchecked, the text is masked again. `yan1` does the same for the confirmation field.
        yan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        yan1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    pwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    pwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        //                      登录
        //***********************************************************************************
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: non-empty password, matching confirmation, then phone
                // length. Only the first failing check shows its message, and the SMS code is
                // checked later in `onLogin`.
                int leng = phone.getText().toString().trim().length();
                String password = pwd.getText().toString().trim();
                String password1 = pwd1.getText().toString().trim();
                if (password.isEmpty()){
                    Toast.makeText(UpdateActivity.this, "请输入新密码！", Toast.LENGTH_SHORT).show();
                }else if (password.equals(password1)){
                    // Only the length is tested, so 11 characters of any kind pass.
                    if (leng == 11) {
                        onLogin();
                    } else {
                        Toast.makeText(UpdateActivity.this, "手机号输入有误！", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(UpdateActivity.this, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //                    获取验证码
        //******************************************************************************************************

        buttonYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The map is reset before the length check, so a rejected number still leaves
                    // `map` holding only that phone entry.
                    map.clear();
                    String phones = phone.getText().toString().trim();
                    map.put("phone", phones);
                    if (phone.getText().toString().trim().length() == 11) {
                        // A new presenter with a new callback is made for each tap.
                        BasePresenter<IAppRequest> userSendSmsPresenter = new UserSendSmsPresenter(new YZMCall());
                        final String strJSON = JsonUtil.parseMapToJson(map);
                        try {
                            encrypt = AesUtils.Encrypt(strJSON);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        userSendSmsPresenter.reqeust(encrypt);

                    } else {
                        Toast.makeText(UpdateActivity.this, "手机号输入有误！", Toast.LENGTH_SHORT).show();
                    }
            }
        });
    }

    /**
     * On failure the countdown is not started, so the button stays clickable for another try.
     */
    public class YZMCall implements DataCall {
        private YZMCall() {}

        @Override
        public void fail(ApiException e, Object... args) {
            Toast.makeText(UpdateActivity.this, "获取验证码失败,可能发送太过频繁！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(Object data, Object... args) {
            LogUtils.e("发送短信：" + data);
            time.start();
        }
    }

    /**
     * On success, the verified phone number is chained straight into the password-change request.
     */
    public class VerifyCall implements DataCall {
        private VerifyCall() {}

        @Override
        public void fail(ApiException e, Object... args) {
            Toast.makeText(UpdateActivity.this, "验证码输入有误！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(Object data, Object... args) {
            BasePresenter<IAppRequest> userPassWordPresenter = new UserPassWordPresenter(new DataCall() {
                @Override
                public void fail(ApiException e, Object... args) {
                    Toast.makeText(UpdateActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(Object data, Object... args) {
                    // The cleanup forces a fresh login. It empties both DAO tables and four
                    // preference stores with `commit`, which writes them before the login screen
                    // starts.
                    LogUtils.e(data.toString());
                    BaseApplication.getBookDao().deleteAll();
                    BaseApplication.getDaoBeanDao().deleteAll();
                    BaseApplication.getBook().edit().clear().commit();
                    BaseApplication.getShare().edit().clear().commit();
                    BaseApplication.getUser_2().edit().clear().commit();
                    BaseApplication.getTime().edit().clear().commit();
                    Toast.makeText(UpdateActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(UpdateActivity.this, Login2Activity.class));
                    // The settings screen is closed only if its static reference is set.
                    if (SetUpActivity.setUpActivity != null) SetUpActivity.setUpActivity.finish();
                    ShowActivity.showActivity.finish();
                    finish();
                }
            });
            // The password comes from the first field; the confirmation field was already required
            // to match it in the login click handler.
            map.clear();
            String phones = phone.getText().toString().trim();
            map.put("phone", phones);
            map.put("password",pwd.getText().toString().trim());
            try {
                // Encryption and sending share one try block, so if `Encrypt` throws, no password
                // request is made.
                userPassWordPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void destoryData() {
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Locks the SMS button while counting down and shows the remaining seconds. When the count
     * ends, it restores the label and clickability.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            buttonYzm.setText("获取验证码");
            buttonYzm.setClickable(true);//重新获得点击
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            buttonYzm.setClickable(false);//防止重复点击
            // Integer division drops the fraction: 45500 ms remaining shows "45s".
            buttonYzm.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
