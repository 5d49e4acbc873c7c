/*
 * Password sign-in screen. initView wires the show-password toggle and creates a LoginPresenter
 * that reports back through LoginCall. Tapping the login button runs login(), which checks the
 * phone, password and agreement box in that order. It then sends the encrypted JSON of phone and
 * password through the presenter. On success, LoginCall saves the parsed user data, opens
 * ShowActivity and closes this screen. The other buttons switch to the code-login, forgot-password
 * or one-click screens, or open the agreement pages.
 */
package garlavan.com.diandu.activity.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import garlavan.com.diandu.presenter.LoginPresenter;

/**
 * 密码登录
 */
public class Login2Activity extends BaseActivity {

    @BindView(R.id.yan)
    public CheckBox yan;
    @BindView(R.id.pwd)
    public EditText pwd;
    @BindView(R.id.phone)
    public EditText phone;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    /**
     * Shared request body, reused on each attempt. login() clears it first so keys from an earlier
     * attempt are not sent again.
     */
    public Map<String, String> map = new HashMap<>();
    private LoginPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    public void initView() {
        // When the box is checked the password shows as plain text, and when unchecked it is
        // masked again.
        yan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            pwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the text and typing keeps appending.
            pwd.setSelection(pwd.getText().length());
        });
        // Must be created before any login() call, because login() uses presenter without a null
        // check.
        presenter = new LoginPresenter(new LoginCall());
    }

    /**
     * Receives the presenter's result. The success payload is a JSON string that holds a
     * LoginBean.
     */
    public class LoginCall implements DataCall<String> {

        @Override
        public void success(String data, Object... args) {
            // Parses the response and persists its data object through save() before moving on, so
            // the next screen can read the signed-in user.
            new Gson().fromJson(data, LoginBean.class).getData().save();
            Toast.makeText(Login2Activity.this, "登录成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Login2Activity.this, ShowActivity.class));
            // Finishing removes the login screen from the back stack, so Back from ShowActivity
            // does not return here.
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
            Toast.makeText(Login2Activity.this, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.zc, R.id.login, R.id.pwd_login, R.id.wj_pwd, R.id.pwd_login1})
    public void onViewClicked(View view) {
        // zc and pwd_login both swap to the code-login screen and finish this one, so the two
        // login screens replace each other instead of stacking. The forgot-password and one-click
        // screens do not finish this one, so Back returns here.
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.zc:
            case R.id.pwd_login:
                startActivity(new Intent(this, LoginActivity.class));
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
        String password = pwd.getText().toString().trim();
        // Only the trimmed length is checked, so any 11 characters pass. For example, "
        // 13800000000 " trims to 11 characters and is accepted.
        if (text.length() != 11) {
            Toast.makeText(this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is trimmed too, so input made only of spaces counts as empty.
        if (password.length() == 0) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sign-in is blocked until the agreement checkbox is ticked, even when phone and password
        // are valid.
        if (!checkbox.isChecked()) {
            Toast.makeText(this, "请先阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        map.clear();
        map.put("phone", text);
        map.put("password", password);
        // If JSON building or encryption throws, only the stack trace is printed. No request goes
        // out and no toast is shown.
        try {
            presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用户协议
    @OnClick(R.id.text)
    public void onViewClicked() {
        // Both agreement links open AugActivity. The "name" extra picks which document it shows,
        // and each link passes its own value.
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

    }
}
