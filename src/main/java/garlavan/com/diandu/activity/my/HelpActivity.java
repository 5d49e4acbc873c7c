/*
 * Permission help screen. All taps go through onViewClicked. btn1 and btn2 check the camera and
 * microphone permissions and request the one that is missing, using request codes 1 and 2. Either
 * settings button opens this app's page in the system settings, where the user can change
 * permissions after a permanent denial.
 */
package garlavan.com.diandu.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;
import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.utils.ToastUtils;

/**
 * 权限说明：相机（扫码）、麦克风（录音）
 */
public class HelpActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
    }

    @Override
    public void destoryData() {
    }

    @OnClick({R.id.back, R.id.btn1, R.id.btn2, R.id.goSet1, R.id.goSet2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn1:
                // Request code 1 marks the camera request, and 2 below marks the microphone
                // request. The system returns the code with the result.
                ask(Manifest.permission.CAMERA, 1);
                break;
            case R.id.btn2:
                ask(Manifest.permission.RECORD_AUDIO, 2);
                break;
            case R.id.goSet1:
            case R.id.goSet2:
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" URI scheme aims the settings screen at this app, not at the
                // general app list.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
        }
    }

    private void ask(String permission, int code) {
        // If the permission is already granted, only the toast is shown and no system dialog
        // appears.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast(this, "已开启");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, code);
        }
    }
}
