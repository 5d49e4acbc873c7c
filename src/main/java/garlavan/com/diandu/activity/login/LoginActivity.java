/*
 * Verification-code sign-in screen. The code-button branch checks the phone number and asks
 * UserSendSmsPresenter to send a code. Only when that request succeeds does the TimeCount timer
 * start, which disables the button and counts down on it for 60 seconds. The login branch checks
 * phone, code and the agreement box, then sends the encrypted phone-and-code JSON through
 * SmsLoginPresenter. On success it saves the parsed user data, opens ShowActivity and finishes.
 * The map field is the one request body shared by both requests, and it is cleared before each
 * use. destoryData cancels the timer so it stops updating the button.
 */
package garlavan.com.diandu.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galmera.musicplayer.AesUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.AugActivity;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.bean.LoginBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.presenter.SmsLoginPresenter;
import garlavan.com.diandu.presenter.UserSendSmsPresenter;

/**
 * 验证码登录，未注册的手机号验证后自动注册
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.phone)
    public EditText phone;
    @BindView(R.id.verify)
    public EditText verify;
    @BindView(R.id.button_yzm)
    public TextView buttonYzm;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    /**
     * Shared by the send-code and login requests. Each request clears it first, so a stale "code"
     * key never rides along with a send-code request.
     */
    public Map<String, String> map = new HashMap<>();
    /**
     * Created in initView. destoryData calls cancel on it, so initView must have run before
     * destoryData.
     */
    private TimeCount time;
    private UserSendSmsPresenter smsPresenter;
    private SmsLoginPresenter loginPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // 60000 ms total with a tick every 1000 ms. The button therefore stays locked for one
        // minute after a code is sent.
        time = new TimeCount(60000, 1000);
        // The countdown starts only after the server accepts the send. A failed send leaves the
        // button clickable so the user can retry at once.
        smsPresenter = new UserSendSmsPresenter(new DataCall() {
            @Override
            public void success(Object data, Object... args) {
                time.start();
            }

            @Override
            public void fail(ApiException e, Object... args) {
                Toast.makeText(LoginActivity.this, "获取验证码失败,可能发送太过频繁！", Toast.LENGTH_SHORT).show();
            }
        });
        loginPresenter = new SmsLoginPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                // Same success path as password login: parse the LoginBean, save its data, open
                // ShowActivity and finish this screen.
                new Gson().fromJson(data, LoginBean.class).getData().save();
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(LoginActivity.this, ShowActivity.class));
                finish();
            }

            @Override
            public void fail(ApiException e, Object... args) {
                Toast.makeText(LoginActivity.this, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.button_yzm, R.id.zc, R.id.login, R.id.pwd_login, R.id.wj_pwd, R.id.pwd_login1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_yzm:
                String text = phone.getText().toString().trim();
                // A bad number only shows the toast. The break leaves the switch without touching
                // the map or sending anything.
                if (text.length() != 11) {
                    Toast.makeText(this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
                    break;
                }
                map.clear();
                map.put("phone", text);
                try {
                    // If JSON building or encryption throws, the trace is printed, no code is
                    // sent, and the timer does not start.
                    smsPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.login:
            // The zc button also runs login(), so it uses the same validation and request as the
            // login button.
            case R.id.zc:
                login();
                break;
            case R.id.pwd_login:
                // Swaps to the password screen and finishes this one, the mirror of
                // Login2Activity's pwd_login branch.
                startActivity(new Intent(this, Login2Activity.class));
                finish();
                break;
            case R.id.wj_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.pwd_login1:
                startActivity(new Intent(this, OneclickloginActivity.class));
                break;
        }
    }

    private void login() {
        String text = phone.getText().toString().trim();
        String code = verify.getText().toString().trim();
        // The checks run in this order: phone length, then code present, then agreement ticked.
        // The first one that fails shows its toast and stops the login.
        if (text.length() != 11) {
            Toast.makeText(this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (code.length() == 0) {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkbox.isChecked()) {
            Toast.makeText(this, "请先阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        map.clear();
        map.put("phone", text);
        map.put("code", code);
        try {
            // The code is sent as the user typed it after trimming. Any format check is left to
            // the server.
            loginPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用户协议
    @OnClick(R.id.text)
    public void onViewClicked() {
        // The "name" extra tells AugActivity which document to show. The two link handlers differ
        // only in that value.
        Intent intent = new Intent(this, AugActivity.class);
        intent.putExtra("name", "test");
        startActivity(intent);
    }

    //隐私政策
    @OnClick(R.id.textt1)
    public void onViewClicked1() {
        Intent intent = new Intent(this, AugActivity.class);
        intent.putExtra("name", "yszc");
        startActivity(intent);
    }

    @Override
    public void destoryData() {
        // Stops pending onTick and onFinish callbacks so they no longer write to buttonYzm once
        // the screen is being torn down.
        time.cancel();
    }

    /**
     * Countdown that drives the code button. Each tick disables the button and shows the remaining
     * seconds, and the finish restores the label and re-enables it.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            buttonYzm.setText("获取验证码");
            buttonYzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick rather than once at start, so the button stays
            // locked for the whole countdown.
            buttonYzm.setClickable(false);
            // Integer division truncates. For example, 59400 ms remaining shows "59s", and a final
            // tick near 900 ms shows "0s".
            buttonYzm.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
