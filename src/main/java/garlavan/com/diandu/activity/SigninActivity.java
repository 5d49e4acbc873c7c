/*
 * Shows the daily sign-in screen. On creation it fetches the user's sign-in statistics and fills
 * two day counters. Tapping the sign-in text sends a sign-in request, and the canSignIn flag keeps
 * only one request in flight. A response of 0, or a true "str" extra, switches the text to the
 * signed-in label.
 */
package garlavan.com.diandu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.GetSignBean;
import garlavan.com.diandu.bean.UserSumBean;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.presenter.GetSignPresenter;
import garlavan.com.diandu.presenter.UserSumPresenter;

import java.util.HashMap;
import java.util.Map;

public class SigninActivity extends AppCompatActivity {
    @BindView(R.id.numtian)
    public TextView numtian;
    @BindView(R.id.numtian1)
    public TextView numtian1;
    @BindView(R.id.qiandao)
    public TextView qiandao;
    @BindView(R.id.back)
    public ImageView back;

    /**
     * Gate for the sign-in tap. It is cleared while a request is pending and stays cleared once
     * the user is signed in.
     */
    private boolean canSignIn = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#228BFE"));
        Intent intent = getIntent();
        // When the extra is true the user is treated as already signed in, before any request is
        // made.
        boolean str = intent.getBooleanExtra("str", false);
        if (str) {
            canSignIn = false;
            qiandao.setText("已签到");
        }

        back.setOnClickListener(this::onBackClicked);
        BasePresenter<IAppRequest> presenter = new GetSignPresenter(new GetCall());
        Map<String, String> map = new HashMap<>();
        map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
        try {
            // Fetches the statistics for the two counters. GetCall fills them in, and an
            // encryption failure only prints the stack trace.
            presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserSumPresenter userSumPresenter = new UserSumPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                UserSumBean userSumInfoBean = new Gson().fromJson(data, UserSumBean.class);
                // Example: data 0 sets the signed-in text and leaves the gate closed; data 3
                // reopens the gate for another tap.
                int i = userSumInfoBean.getData();
                canSignIn = true;
                if (i == 0) {
                    qiandao.setText("已签到");
                    canSignIn = false;
                }
            }

            @Override
            public void fail(ApiException e, Object... args) {
                // A failed request reopens the gate so the user can try again.
                canSignIn = true;
            }
        });
        qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSignIn) {
                    // The gate is cleared before sending, so rapid repeat taps do not send
                    // duplicate requests.
                    canSignIn = false;
                    Map<String, String> map = new HashMap<>();
                    map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                    try {
                        userSumPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                    } catch (Exception e) {
                        // Reopens the gate when encryption fails, because no request was sent.
                        canSignIn = true;
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SigninActivity.this, "今日已签到", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    public class GetCall implements DataCall<String> {
        private GetCall() {
        }

        @Override
        public void success(String data, Object... args) {
            GetSignBean signBean = new Gson().fromJson(data, GetSignBean.class);
            // Appends 天 to each count. If the response has no data object, getData returns null
            // and this line throws.
            numtian.setText(signBean.getData().getSumUser() + "天");
            numtian1.setText(signBean.getData().getSum() + "天");
        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }

}
