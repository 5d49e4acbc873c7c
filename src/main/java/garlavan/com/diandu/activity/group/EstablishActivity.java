/*
 * Screen that creates a class or joins one by number, depending on the "type" extra. Any type
 * other than "0" shows the join form, and type "2" also prefills the number from the scanResult
 * extra. On tap, the trimmed input goes into a map with the user token and the request type. The
 * map is turned into JSON, encrypted with AesUtils and sent through EstablishPresenter. Its
 * callback shows a toast and closes the screen on success, or shows the error's display message on
 * failure.
 */
package garlavan.com.diandu.activity.group;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.musicplayer.AesUtils;

import java.util.HashMap;
import java.util.Map;

import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.presenter.EstablishPresenter;
import garlavan.com.diandu.utils.ToastUtils;

/**
 * 创建班级（type "0"）、加入班级（"1"）、扫码加入（"2"，scanResult 为班级号）
 */
public class EstablishActivity extends BaseActivity {

    @Override
    public void initView() {
        String type = getIntent().getStringExtra("type");
        boolean create = "0".equals(type);
        TextView title = findViewById(R.id.textname);
        EditText text = findViewById(R.id.ed_text);
        Button button = findViewById(R.id.button);
        title.setText(create ? "创建班级" : "加入班级");
        text.setHint(create ? "请输入班级名称" : "请输入班级号");
        button.setText(create ? "创建" : "加入");
        // Type "2" still counts as joining, so the request later sends type "1".
        if ("2".equals(type)) {
            text.setText(getIntent().getStringExtra("scanResult"));
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
        EstablishPresenter presenter = new EstablishPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                ToastUtils.showToast(EstablishActivity.this, create ? "创建成功" : "加入成功");
                finish();
            }

            @Override
            public void fail(ApiException e, Object... args) {
                ToastUtils.showToast(EstablishActivity.this, e.getDisplayMessage());
            }
        });
        button.setOnClickListener(v -> {
            String s = text.getText().toString().trim();
            // Empty or whitespace-only input shows the hint text as the prompt and sends nothing.
            if (s.length() == 0) {
                ToastUtils.showToast(EstablishActivity.this, text.getHint().toString());
                return;
            }
            Map<String, String> map = new HashMap<>();
            // The token is read with a null default, so a missing stored token is sent as a null
            // value.
            map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
            map.put("type", create ? "0" : "1");
            // The key depends on the mode: groupName when creating, classNumber when joining.
            map.put(create ? "groupName" : "classNumber", s);
            try {
                presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
            } catch (Exception e) {
                // JSON or encryption failures are only printed, and the user gets no message.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void destoryData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_establish;
    }
}
