/*
 * Resets a password in three steps that must happen in order. First, requesting a code sends the
 * phone number through UserSendSmsPresenter and, on success, starts a 60-second countdown that
 * locks the code button. Second, submitting sends the phone and code to VerifySmsPresenter. Third,
 * only after that succeeds, a UserPassWordPresenter sends the phone and new password, and success
 * opens Login2Activity. Every request body is a JSON map encrypted with AesUtils. The back key
 * must be pressed twice within two seconds to leave.
 */
package garlavan.com.diandu.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseActivity;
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

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.phone)
    public EditText phone;
    @BindView(R.id.verify)
    public EditText verify;
    @BindView(R.id.button_yzm)
    public TextView buttonYzm;
    @BindView(R.id.pwd)
    public EditText pwd;
    @BindView(R.id.login)
    public Button login;
    @BindView(R.id.back)
    public ImageView back;
    /**
     * One map is shared by all three requests, and each request clears it first so keys from an
     * earlier request are not sent along.
     */
    public Map<String, String> map = new HashMap<>();
    private TimeCount time;
    private UserSendSmsPresenter presenter;
    private VerifySmsPresenter verifySmsPresenter;
    /**
     * Holds the phone number as read at the last code request. The later steps send this value
     * rather than the field's current text, and it is null until a code has been requested.
     */
    private String text;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aaaaa;
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long clickTime = 0;

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // Example: a press at 10000 ms gives a gap above 2000, so the toast shows and clickTime
        // becomes 10000. A press at 11500 gives a gap of 1500, so the activity finishes.
        if (System.currentTimeMillis() - clickTime > 2000) {
            Toast.makeText(this, "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true after routing the back key stops the default handling, which would
        // otherwise close the screen on the first press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {

        phone.setInputType(InputType.TYPE_CLASS_PHONE);

        // 60000 ms total with a tick every 1000 ms. It is only started once a code has been sent
        // successfully.
        time = new TimeCount(60000, 1000);

        presenter = new UserSendSmsPresenter(new DataCall() {
            @Override
            public void success(Object response, Object... args) {


                time.start();

            }

            @Override
            public void fail(ApiException e, Object... args) {

                // The countdown is not started on failure, so the button stays clickable for
                // another try.
                Toast.makeText(ForgetPwdActivity.this, "获取验证码失败,可能发送太过频繁！", Toast.LENGTH_SHORT).show();

            }
        });


        verifySmsPresenter = new VerifySmsPresenter(new DataCall() {
            @Override
            public void success(Object o, Object... quiet) {


                //修改密码
                BasePresenter<IAppRequest> presenter = new UserPassWordPresenter(new DataCall() {
                    @Override
                    public void success(Object response, Object... args) {
                        LogUtils.e(response.toString());
                        Toast.makeText(ForgetPwdActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ForgetPwdActivity.this, Login2Activity.class));
                        finish();
                    }

                    @Override
                    public void fail(ApiException e, Object... args) {

                        Toast.makeText(ForgetPwdActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                    }
                });

                // Clearing removes the "code" key used for verification, so the password request
                // carries only phone and password.
                map.clear();
                map.put("phone", text);
                map.put("password", pwd.getText().toString().trim());

                try {
                    presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(ApiException e, Object... quiet) {

                Toast.makeText(ForgetPwdActivity.this, "验证码输入错误！", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * back opens LoginActivity and finishes. The back key instead needs a double press and only
     * finishes this screen.
     */
    @OnClick({R.id.back,R.id.button_yzm, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_yzm://获取验证码

                yzm();

                break;
            case R.id.login://设置新密码

                setYZM();

                break;

            case R.id.back:
                Intent intent = new Intent(ForgetPwdActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    //设置新密码
    private void setYZM() {


        String yzm = verify.getText().toString().trim();

        // The password is checked before the code, and both values are trimmed, so whitespace-only
        // input counts as empty. Verification is sent only when both are non-empty.
        if (pwd.getText().toString().trim().isEmpty()) {
            Toast.makeText(ForgetPwdActivity.this, "请输入新密码！", Toast.LENGTH_SHORT).show();
        } else if (yzm.length() > 0) {
            //先判断验证码是否正确
            map.clear();
            map.put("phone", text);
            map.put("code", yzm);

            try {
                verifySmsPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
        }


    }

    //获取验证码
    private void yzm() {


        map.clear();
        text = phone.getText().toString().trim();

        // The number is accepted only if it is exactly 11 characters after trimming. Its content
        // is not checked here beyond the phone input type set in initView.
        if (text.length() == 11) {

            map.put("phone", text);


            try {
                presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            Toast.makeText(this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void destoryData() {
        // Cancels the countdown so its callbacks stop changing buttonYzm.
        if (time != null) {
            time.cancel();
        }
    }


    /**
     * Each tick disables buttonYzm and shows the whole seconds left, using integer division. For
     * example, 45300 ms left shows "45s". When the countdown finishes, the button's text and
     * clickability are restored.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            buttonYzm.setText("获取验证码");
            buttonYzm.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is reset on every tick, so the button stays locked for the whole
            // countdown.
            buttonYzm.setClickable(false);
            buttonYzm.setText(millisUntilFinished / 1000 + "s");
        }
    }


}
