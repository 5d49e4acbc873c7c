/*
 * Collects settlement card details and sends them to the server. The optional `boren` extra hides
 * the name row and takes the holder's name from saved user data instead. `submitBinding` checks
 * the fields in a fixed order and stops at the first bad one with a toast. It then sends the token
 * and the details, encrypted with `AesUtils`, through `UserSettingPresenter`. The `submitting`
 * flag blocks repeat taps until `SttingCall` answers; on success, `SttingCall` saves the bank name
 * and card number locally and closes the screen.
 */
package garlavan.com.diandu.activity.my;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.presenter.UserSettingPresenter;
import garlavan.com.diandu.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改结算卡
 */
public class UpdateCardActivity extends BaseActivity {
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.lin_name)
    public LinearLayout lin_name;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.idcard)
    public TextView idcard;
    @BindView(R.id.bankname)
    public TextView bankname;
    @BindView(R.id.bankcardnumber)
    public TextView bankcardnumber;

    @BindView(R.id.bindxy)
    public TextView bindxy;
    @BindView(R.id.binding)
    public Button binding;

    /**
     * The bank name and card number are kept in fields, not locals, so `SttingCall.success` can
     * save the exact values that were sent.
     */
    private String encrypt;
    private String banknames;
    private String bankcardnumbers;
    /**
     * Filled from the "Name" preference in `initView` when `boren` is set; otherwise it is read
     * from the name field at submit time.
     */
    private String username;
    public Map<String, String> map = new HashMap<>();
    /**
     * Set to true only after all checks pass, and cleared by both callbacks, so a validation
     * failure never locks the button.
     */
    private boolean submitting = false;

    private void goBack(View view) {
        finish();
    }

    //                           绑定协议
    //——————————————————————————————————————————————————————————————————————————————————————————————————————
    private void showBankDialog(View view) {
        // The dialog has only the inflated bank layout and no buttons; the user closes it with
        // back or an outside tap.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View menuView = View.inflate(this, R.layout.bank, null);
        builder.setView(menuView);
        builder.show();
    }

    //                                设置
    //——————————————————————————————————————————————————————————————————————————————————————————————————————

    private void submitBinding(boolean boren, View view) {
        if (submitting) {
            return;
        }
        // With `boren` set, the hidden name field is skipped and the preloaded `username` is used.
        if (!boren) {
            username = name.getText().toString().trim();
            if (username.length() == 0) {
                ToastUtils.showToast(UpdateCardActivity.this, "请输入持卡人姓名");
                return;
            }
        }
        String idcards = idcard.getText().toString().trim();
        if (idcards.length() == 0) {
            ToastUtils.showToast(UpdateCardActivity.this, "请输入持卡人身份证号");
            return;
        }
        // Only the length is checked, so any 18 characters pass.
        if (idcards.length() != 18) {
            ToastUtils.showToast(UpdateCardActivity.this, "身份证号有误");
            return;
        }
        banknames = bankname.getText().toString().trim();
        if (banknames.length() == 0) {
            ToastUtils.showToast(UpdateCardActivity.this, "请输入银行名称");
            return;
        }
        bankcardnumbers = bankcardnumber.getText().toString().trim();
        if (bankcardnumbers.length() == 0) {
            ToastUtils.showToast(UpdateCardActivity.this, "请输入银行卡号");
            return;
        }
        submitting = true;
        BasePresenter<IAppRequest> userSettingPresenter = new UserSettingPresenter(new SttingCall());
        map.clear();
        // An empty string is sent if no token is stored.
        String token = BaseApplication.getUser_2().getString("Token", "");
        map.put("token", token);
        map.put("real_name", username);
        map.put("id_card", idcards);
        map.put("bankName", banknames);
        // The ID number goes under "id_card" and the bank card number under "idCard", so both keys
        // must match what the server reads.
        map.put("idCard", bankcardnumbers);
        final String strJSON = JsonUtil.parseMapToJson(map);
        try {
            encrypt = AesUtils.Encrypt(strJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        userSettingPresenter.reqeust(encrypt);
    }

    @Override

    public void initView() {
        back.setOnClickListener(this::goBack);
        // The extra defaults to false, which shows the name row and requires a typed name.
        boolean boren = getIntent().getBooleanExtra("boren", false);
        if (boren) {
            lin_name.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            username = BaseApplication.getUser_2().getString("Name", "");
        }

        bindxy.setOnClickListener(this::showBankDialog);

        // The lambda captures `boren` as read once in `initView`, so later changes to the intent
        // have no effect.
        binding.setOnClickListener(view -> submitBinding(boren, view));
    }

    @Override

    public int getLayoutId() {
        return R.layout.activity_update_card;
    }

    @Override
    public void destoryData() {

    }

    /**
     * Both callbacks clear `submitting`, which frees the form for another submit.
     */
    public class SttingCall implements DataCall<String> {
        private SttingCall() {}

        @Override
        public void success(String data, Object... args) {
            SharedPreferences.Editor edit2 = BaseApplication.getUser_2().edit();
            // Saved under the keys "bankcrad" and "bankName" as written; any reader must use the
            // same spelling.
            edit2.putString("bankcrad", bankcardnumbers);
            edit2.putString("bankName", banknames);
            edit2.commit();
            ToastUtils.showToast(UpdateCardActivity.this, "成功");
            submitting = false;
            finish();

        }

        @Override
        public void fail(ApiException e, Object... args) {
            submitting = false;
            ToastUtils.showToast(UpdateCardActivity.this, "失败");
        }
    }
}
