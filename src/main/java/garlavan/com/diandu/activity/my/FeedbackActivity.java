/*
 * Feedback or report form. The "types" extra sets the title, the hint, the toast text and the
 * request's types field, and it defaults when absent. submit() checks the trimmed content, blocks
 * repeat taps with the submitting flag, and sends token, types and content as encrypted JSON
 * through a new FeedbackPresenter. FeedbackCall either closes the screen on success or clears the
 * flag on failure so the user can retry.
 */
package garlavan.com.diandu.activity.my;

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
import garlavan.com.diandu.presenter.FeedbackPresenter;
import garlavan.com.diandu.utils.ToastUtils;

/**
 * 意见反馈 / 举报（extra types）
 */
public class FeedbackActivity extends BaseActivity {

    public EditText content;
    private String types;
    /**
     * Set while a request is in flight so repeated taps do not send duplicates. It is cleared on
     * failure or on an encryption error. It stays set on success, because the screen finishes
     * then.
     */
    private boolean submitting = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        // A missing extra falls back to the default label, so types is never null after this
        // point.
        types = getIntent().getStringExtra("types");
        if (types == null) {
            types = "反馈";
        }
        ((TextView) findViewById(R.id.title)).setText(types);
        content = findViewById(R.id.content);
        content.setHint("请输入" + types + "内容");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.button).setOnClickListener(v -> submit());
    }

    private void submit() {
        String text = content.getText().toString().trim();
        // The empty check runs before the in-flight check, so an empty form still shows its prompt
        // while a request is pending.
        if (text.length() == 0) {
            ToastUtils.showToast(this, "请输入" + types + "内容");
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        Map<String, String> map = new HashMap<>();
        // The token is read from the "Token" preference. If that key is absent, null is put into
        // the map.
        map.put("token", BaseApplication.getUser_2().getString("Token", null));
        map.put("types", types);
        map.put("content", text);
        try {
            // A new presenter is built for each submission, and the activity keeps no reference to
            // it.
            new FeedbackPresenter(new FeedbackCall()).reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            // The flag must be cleared here, because no callback will arrive when the request
            // never leaves, and the button would otherwise stay dead.
            submitting = false;
            e.printStackTrace();
        }
    }

    @Override
    public void destoryData() {
    }

    public class FeedbackCall implements DataCall<String> {

        @Override
        public void success(String data, Object... args) {
            ToastUtils.showToast(FeedbackActivity.this, "提交成功");
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
            submitting = false;
            ToastUtils.showToast(FeedbackActivity.this, "提交失败");
        }
    }
}
