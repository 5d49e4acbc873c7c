/*
 * Opens when a push notification is tapped, looks up that notification's stored payload, routes
 * the user onward, then closes itself. A title read from the launching intent forms the keys for a
 * JSON payload and a type in the notification preferences. The parsed payload fills the fields,
 * and onCreate then copies them into extras for the homework screen. Without a saved token the
 * login screen opens instead.
 */
package garlavan.com.diandu.push;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.login.Login2Activity;
import garlavan.com.diandu.common.core.BaseApplication;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {
    public static final String TAG = "PopupPushActivity";
private String id;
    private String name;
    private String endTime;
    private int labelId;
    private String title;
    private int types;
    private int typet;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.bf));
        Intent intent = getIntent();
        // If this extra is absent, title is null and the keys become "noticnull" and "T-typenull".
        String strTitle = "strString";
        String title = intent.getStringExtra(strTitle);
        SharedPreferences sp = BaseApplication.getNotification();
        String key = "notic" + title;
        String key2 = "T-type" + title;
        String str = sp.getString(key, "");
         // -1 means no stored type. Only 0 opens the homework screen.
         this.typet = sp.getInt(key2,-1);
        // A length above 1 skips the empty default, and the fields then keep their defaults: null
        // strings and 0 ints.
        if (str.length() > 1) {
            PushBean pushBean = new Gson().fromJson(str, PushBean.class);
            id = pushBean.getValue().getId() + "";
            name = pushBean.getValue().getName();
            endTime = pushBean.getValue().getDeadlines();
            labelId = pushBean.getValue().getLabelId();
            types = pushBean.getValue().getType();
        }
        final String token = BaseApplication.getUser_2().getString("Token", null);
        if (token == null || "".equals(token)) {
            Intent intent_1 = new Intent(PopupPushActivity.this, Login2Activity.class);
            startActivity(intent_1);
        } else {
            if (typet == 0) {
                Intent intent_1 = new Intent(PopupPushActivity.this, HomeWorkActivity.class);
                // A payload type of -1 is sent on as 3, while any other value passes through
                // unchanged; for example, 2 stays 2.
                if (types == -1) {
                    intent_1.putExtra("types", 3);
                } else {
                    intent_1.putExtra("types", types);
                }

                intent_1.putExtra("id", id);
                intent_1.putExtra("name", name);
                intent_1.putExtra("endTime", endTime);
                intent_1.putExtra("labelId", labelId);
                intent_1.putExtra("title", "老师布置作业");
                intent_1.putExtra("type", "3");
                startActivity(intent_1);
            }
        }
        // This runs on every path, so this activity never stays on screen, even when typet isn't 0
        // and nothing was started.
        finish();

    }

    /**
     * 系统通知被点击
     */
    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {

    }


}
