/*
 * Base class for the app's screens. onCreate locks portrait orientation, colors the status bar and
 * builds a progress dialog. It then inflates the subclass layout from getLayoutId, registers the
 * screen with ActiivtyStack, binds views with ButterKnife, keeps the screen on and finally calls
 * initView. onResume and onPause report page start and end to MobclickAgent. A static field
 * remembers the most recently started instance. onDestroy unregisters from the stack, clears that
 * field if it still points here, and calls destoryData after the superclass teardown.
 */
package garlavan.com.diandu.common.core;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import garlavan.com.diandu.R;

public abstract class BaseActivity extends AppCompatActivity  {
    /**
     * Created in onCreate before the layout is set, so it already exists when a subclass's
     * initView runs.
     */
    public Dialog mLoadDialog;
    /**
     * The last instance to pass onStart. It stays set until another BaseActivity starts or it is destroyed.
     */
    private static BaseActivity mForegroundActivity;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //统计页面
        // Every subclass reports this same fixed page name, paired with the onPageEnd call in
        // onPause.
        MobclickAgent.onPageStart("BaseActivity");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        MobclickAgent.onPageEnd("BaseActivity");

    }

    @Override
    public void onStart() {
        super.onStart();
        mForegroundActivity = this;

    }

    public static BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    private void initLoad() {
        mLoadDialog = new ProgressDialog(this);
        mLoadDialog.setCanceledOnTouchOutside(false);
        // Back pressed while the dialog shows first runs the cancelLoadDialog hook, then cancels
        // the dialog. Returning false still lets the key reach the dialog's default handling.
        mLoadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (mLoadDialog.isShowing()) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        cancelLoadDialog();
                        mLoadDialog.cancel();
                    }
                }
                return false;
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bf));
        // Runs before setContentView and initView, so mLoadDialog is non-null in any subclass code
        // called from onCreate.
        initLoad();
        setContentView(getLayoutId());
        ActiivtyStack.getScreenManager().pushActivity(this);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        //防止锁屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Called last, so the subclass sees bound views, the loaded layout and the dialog.
        initView();
    }





    /**
     * Empty hook called when Back dismisses the showing load dialog; subclasses may override it.
     */
    public void cancelLoadDialog(){

    }

    public abstract void initView();

    /**
     * Called from onDestroy after super.onDestroy has already run.
     */
    public abstract void destoryData();


    public abstract int getLayoutId();


    @Override
    public void onDestroy() {
        ActiivtyStack.getScreenManager().popActivity(this);
        // The next screen's onStart usually runs before this one's onDestroy, so the field is
        // cleared only if no other instance has replaced it.
        if (mForegroundActivity == this) {
            mForegroundActivity = null;
        }
        super.onDestroy();
        destoryData();
    }




}
