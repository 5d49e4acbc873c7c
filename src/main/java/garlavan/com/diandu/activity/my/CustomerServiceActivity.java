/*
 * Customer service screen that shows the PHONE constant and offers to dial it or copy it to the
 * clipboard.
 */
package garlavan.com.diandu.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseActivity;

/**
 * 客服：拨打或复制客服电话
 */
public class CustomerServiceActivity extends BaseActivity {

    public static final String PHONE = "13000000000";

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.phone)).setText(PHONE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.call).setOnClickListener(v -> {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + PHONE));
            startActivity(intent);
        });
        findViewById(R.id.copy).setOnClickListener(v -> {
            // Replaces the current primary clip with a plain-text clip holding PHONE. The first
            // argument is only the clip's label, not its content.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("示例客服", PHONE));
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void destoryData() {
    }
}
