/*
 * About screen: a back button that closes it and a label showing the installed app's version name.
 */
package garlavan.com.diandu.activity.my;

import android.content.pm.PackageManager;
import android.widget.TextView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView version = findViewById(R.id.version);
        try {
            // Reads versionName from the package manager for this app's own package. If the lookup
            // throws NameNotFoundException, the trace is printed and the label keeps its layout
            // text.
            version.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destoryData() {
    }
}
