/*
 * Runs the app's main tabbed screen. initView binds the push service to the device id, sends the
 * user's token to fetch task data, checks the server version, and registers with EventBus. It then
 * adds five fragments to one container and shows one of them, picked by the "stark" extra. The
 * radio group listener later swaps which fragment is visible and recolours the tab labels. Back
 * presses must come twice within 2000 ms to leave the screen. onDestroy clears the ISWORK flag and
 * unregisters from EventBus, which pairs with the registration in initView.
 */
package garlavan.com.diandu.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.MessageWrap;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.NetworkManager;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.fragment.GroupFragment;
import garlavan.com.diandu.fragment.HomeFragment;
import garlavan.com.diandu.fragment.MyBookFragment;
import garlavan.com.diandu.fragment.MyFragment;
import garlavan.com.diandu.fragment.WrongFragment;
import garlavan.com.diandu.presenter.TaskUserPresenter;
import garlavan.com.diandu.presenter.VersionPresenter;
import garlavan.com.diandu.update.CustomUpdateParser;
import garlavan.com.diandu.versioncode.APKVersionCodeUtils;
import garlavan.com.diandu.versioncode.VersionBean;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowActivity extends BaseActivity {

    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.fragment)
    public FrameLayout fragment;
    private FragmentManager supportFragmentManager;
    private FragmentTransaction transaction;
    private HomeFragment homeFragment;
    private WrongFragment wrongFragment;
    private GroupFragment groupFragment;

    private MyFragment myFragment;
    private MyBookFragment myBookFragment;

    @BindView(R.id.home)
    public RadioButton home;
    @BindView(R.id.wrong)
    public RadioButton wrong;
    @BindView(R.id.group)
    public RadioButton group1;
    @BindView(R.id.my)
    public RadioButton my;

    private String DownloadUrl = "https://apps.example/app.apk";

    public boolean IsDownLoad = false;
    /**
     * Time in ms of the last back press that showed the exit prompt. Starting at 0 makes the first
     * press always prompt, because the current time minus 0 is far above 2000.
     */
    private long clickTime = 0;
    /**
     * Assigned in initView, so it holds the most recently initialised instance until another one
     * replaces it.
     */
    public static ShowActivity showActivity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    public void initView() {
        // Picks the starting tab: "1" shows the group fragment, "2" shows the wrong fragment, and
        // any other value, null included, shows home. Calling equals on the literal keeps a null
        // extra from throwing.
        String stark = getIntent().getStringExtra("stark");
        showActivity = this;
        VersionCode();
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        // Binds the push account name to this device's id. Both callbacks ignore the outcome, so a
        // failed bind is silent.
        PushServiceFactory.getCloudPushService().bindAccount(deviceId, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
        presenter = new TaskUserPresenter(new TaskCall());
        // map is a field initialised when the object is built, so it is non-null here. The token
        // is null if none has been stored.
        map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
        try {
            // The map is serialised to JSON and encrypted before it is sent. If encryption throws,
            // the stack trace is printed and no request is made.
            presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paired with the unregister in onDestroy. EventBus requires the class to have at least
        // one @Subscribe method, and onGetStickyEvent provides it.
        EventBus.getDefault().register(this);
        homeFragment = new HomeFragment();
        wrongFragment = new WrongFragment();
        groupFragment = new GroupFragment();
        myFragment = new MyFragment();
        myBookFragment = new MyBookFragment();

        // All five fragments are added to the same container once. Switching tabs then only
        // toggles show and hide, so each fragment keeps its state instead of being recreated.
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragment, homeFragment);
        transaction.add(R.id.fragment, wrongFragment);
        transaction.add(R.id.fragment, groupFragment);
        transaction.add(R.id.fragment, myFragment);
        transaction.add(R.id.fragment, myBookFragment);
        if ("1".equals(stark)) {
            transaction.hide(homeFragment).hide(wrongFragment).show(groupFragment).hide(myFragment).hide(myBookFragment);
            // The button is checked before the listener is attached below, so this change does not
            // trigger a second transaction.
            group1.setChecked(true);
            group1.setTextColor(getResources().getColor(R.color.l2));
            home.setTextColor(getResources().getColor(R.color.h8e));
        } else if ("2".equals(stark)) {
            transaction.hide(homeFragment).show(wrongFragment).hide(groupFragment).hide(myFragment).hide(myBookFragment);
            wrong.setChecked(true);
            wrong.setTextColor(getResources().getColor(R.color.l2));
            home.setTextColor(getResources().getColor(R.color.h8e));
        } else {
            transaction.show(homeFragment).hide(wrongFragment).hide(groupFragment).hide(myFragment).hide(myBookFragment);
        }

        // Commits the single transaction that adds all five fragments and sets which one is
        // visible.
        transaction.commit();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A fresh transaction is needed for each selection, because a transaction can be
                // committed only once.
                transaction = supportFragmentManager.beginTransaction();
                // The chosen tab's label gets colour l2 and the other three get h8e.
                // myBookFragment is hidden in every case here.
                switch (checkedId) {
                    case R.id.home:
                        home.setTextColor(getResources().getColor(R.color.l2));
                        wrong.setTextColor(getResources().getColor(R.color.h8e));
                        group1.setTextColor(getResources().getColor(R.color.h8e));
                        my.setTextColor(getResources().getColor(R.color.h8e));
                        transaction.show(homeFragment).hide(wrongFragment).hide(groupFragment).hide(myFragment).hide(myBookFragment);
                        break;
                    case R.id.wrong:
                        wrong.setTextColor(getResources().getColor(R.color.l2));
                        home.setTextColor(getResources().getColor(R.color.h8e));
                        group1.setTextColor(getResources().getColor(R.color.h8e));
                        my.setTextColor(getResources().getColor(R.color.h8e));
                        transaction.show(wrongFragment).hide(homeFragment).hide(groupFragment).hide(myFragment).hide(myBookFragment);
                        break;
                    case R.id.group:
                        group1.setTextColor(getResources().getColor(R.color.l2));
                        home.setTextColor(getResources().getColor(R.color.h8e));
                        wrong.setTextColor(getResources().getColor(R.color.h8e));
                        my.setTextColor(getResources().getColor(R.color.h8e));
                        transaction.show(groupFragment).hide(wrongFragment).hide(homeFragment).hide(myFragment).hide(myBookFragment);
                        break;
                    case R.id.my:
                        my.setTextColor(getResources().getColor(R.color.l2));
                        home.setTextColor(getResources().getColor(R.color.h8e));
                        group1.setTextColor(getResources().getColor(R.color.h8e));
                        wrong.setTextColor(getResources().getColor(R.color.h8e));
                        transaction.show(myFragment).hide(wrongFragment).hide(groupFragment).hide(homeFragment).hide(myBookFragment);
                        break;
                }
                transaction.commit();
            }
        });
    }

    @Override
    public void destoryData() {

    }

    @Override
    public void onBackPressed() {
        // Routes back through exit so the two-press rule applies.
        exit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // commit writes the flag synchronously before the activity is gone.
        BaseApplication.getTime().edit().putBoolean("ISWORK", false).commit();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the raw task response string under "RENWU" in the book preferences. Failures are
     * ignored, so nothing is saved on error.
     */
    public class TaskCall implements DataCall<String> {
        private TaskCall() {
        }

        @Override
        public void success(String data, Object... args) {
            BaseApplication.getBook().edit().putString("RENWU", data).commit();
        }

        @Override
        public void fail(ApiException e, Object... args) {
        }
    }

    private TaskUserPresenter presenter;

    public void onFinish() {
        finish();
    }

    /**
     * Example: with clickTime 0, a press at t=10000 gives 10000 > 2000, so the toast shows and
     * clickTime becomes 10000. A press at 11500 gives 1500, so the process kill is reported to
     * analytics and the activity finishes. A press at 12500 instead gives 2500, which prompts
     * again.
     */
    private void exit() {
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(this, "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            MobclickAgent.onKillProcess(this);
            finish();
        }
    }

    private VersionBean.DataBean list;
    /**
     * Requests the server's version record. On success it compares the record's numeric mark with
     * the installed version code.
     */
    private void VersionCode() {
        VersionPresenter pre = new VersionPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                VersionBean versionBean = new Gson().fromJson(data.toString(), VersionBean.class);
                list = versionBean.getData();
                int versionCode = APKVersionCodeUtils.getVersionCode(ShowActivity.this);
                // parseInt throws NumberFormatException if the mark is not a plain integer.
                // Example: installed code 5 with mark "6" starts an update check, while mark "5"
                // does nothing.
                int versionsMark = Integer.parseInt(list.getVersionsMark());
                if (versionsMark > versionCode) {
                    // The check opens a network connection, so it runs on a new thread instead of
                    // the callback's thread.
                    new Thread(() -> checkUpdate()).start();
                }
            }

            // Reads the APK's size at url and hands it to the custom parser. It then lets XUpdate
            // query the selectVersions endpoint and show the prompt.
            private void checkUpdate() {
                try {
                    URL mUrl = new URL(url);
                    try {
                        HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
                        // Asking for identity encoding keeps the server from compressing the body,
                        // so Content-Length reports the real file size.
                        conn.setRequestProperty("Accept-Encoding", "identity");
                        conn.connect();
                        // getContentLength returns -1 when the header is absent, and that value is
                        // passed on unchanged.
                        long size = conn.getContentLength();
                        conn.disconnect();
                        CustomUpdateParser updateParser = new CustomUpdateParser();
                        updateParser.setSize(size);
                        XUpdate.newBuild(ShowActivity.this)
                                .updateUrl(NetworkManager.url + "app/selectVersions")
                                .updateParser(updateParser)
                                .promptTopResId(R.drawable.bg_update_top)
                                .promptThemeColor(Color.parseColor("#3A79FE"))
                                .update();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(ApiException e, Object... args) {

            }
        });
        pre.reqeust();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and sends it through onBackPressed, so the two-press rule also
        // covers key events.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * APK address built from the shared base URL; checkUpdate reads it to measure the download
     * size.
     */
    public String url = NetworkManager.url + "files/diandu.apk";
    public int Forced = 1;
    public int Version_no = 2;
    public long downloadId = -1;

    /**
     * A sticky subscription delivers the last posted MessageWrap on the main thread as soon as the
     * activity registers. The body does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetStickyEvent(MessageWrap messageWrap) {
    }

    public Map<String, String> map = new HashMap<>();
}
