/*
 * Agent earnings screen. initView binds the two text fields and routes the back, bank card, users,
 * withdraw and details buttons to their screens. The withdraw and details buttons both open
 * WolletActivity and differ only in the "type" extra (1 or 2). onResume reloads the earnings
 * amount and the bound card from the user preferences every time the screen comes back into view.
 * This way a card changed in UpdateCardActivity shows as soon as the user returns.
 */
package garlavan.com.diandu.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;

/**
 * 代理商提现及收益
 */
public class AgentActivity extends BaseActivity {

    public TextView earnings;
    public TextView card;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    public void initView() {
        earnings = findViewById(R.id.earnings);
        card = findViewById(R.id.card);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.bank).setOnClickListener(v -> startActivity(new Intent(this, UpdateCardActivity.class)));
        findViewById(R.id.users).setOnClickListener(v -> startActivity(new Intent(this, UserItemActivity.class)));
        findViewById(R.id.tixian).setOnClickListener(v -> startActivity(new Intent(this, WolletActivity.class).putExtra("type", 1)));
        findViewById(R.id.mingxi).setOnClickListener(v -> startActivity(new Intent(this, WolletActivity.class).putExtra("type", 2)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The values are read in onResume instead of initView so that edits made on the screens
        // opened from here show on return.
        SharedPreferences user = BaseApplication.getUser_2();
        String money = user.getString("earnings", "");
        // Both a missing value and the literal text "null" show as 0.00. Any other stored text is
        // shown as is after the currency sign.
        earnings.setText("￥" + (money.length() == 0 || money.equals("null") ? "0.00" : money));
        String bankcrad = user.getString("bankcrad", "");
        if (bankcrad.length() == 0 || bankcrad.equals("null")) {
            card.setText("未绑定");
        } else {
            // Shows the bank name plus the last four characters of the card number. For example,
            // "6222020012345678" gives "尾号5678". Math.max keeps substring from failing when the
            // stored number has fewer than four characters; a two-character value is shown whole.
            card.setText(user.getString("bankName", "") + " 尾号" + bankcrad.substring(Math.max(0, bankcrad.length() - 4)));
        }
    }

    @Override
    public void destoryData() {
    }
}
