/*
 * Settings screen: it binds its views through ButterKnife, restores a switch from the
 * "firstComeOn" preferences, shows the installed version name, and sends taps on its rows through
 * onViewClicked to other screens or to confirmation dialogs. The version check compares a
 * server-reported number with the installed version code. When the server's number is newer, it
 * starts an XUpdate prompt from a background thread after reading the APK size. Sign-out and
 * account cancellation both unbind the push account, send an IP request on a worker thread, wipe
 * local databases and preference stores, open the login screen and finish this screen and
 * ShowActivity.
 */
package garlavan.com.diandu.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.xuexiang.xupdate.XUpdate;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.login.Login2Activity;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.core.http.NetworkManager;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.presenter.LogoutPresenter;
import garlavan.com.diandu.presenter.VersionPresenter;
import garlavan.com.diandu.update.CustomUpdateParser;
import garlavan.com.diandu.utils.DataCleanManager;
import garlavan.com.diandu.versioncode.APKVersionCodeUtils;
import garlavan.com.diandu.versioncode.VersionBean;
import garlavan.com.diandu.view.MyDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Settings activity whose layout comes from getLayoutId and whose view fields are filled when
 * ButterKnife.bind runs in onCreate.
 */
public class SetUpActivity extends BaseActivity {

    /**
     * Static handle on the live instance, set in onCreate and cleared in destoryData.
     */
    public static Activity setUpActivity;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.gy)
    public RelativeLayout gy;
    @BindView(R.id.fk)
    public RelativeLayout fk;
    @BindView(R.id.qc)
    public RelativeLayout qc;
    @BindView(R.id.xx)
    public RelativeLayout xx;
    @BindView(R.id.version)
    public TextView version;
    @BindView(R.id.logout1)
    public RelativeLayout logout1;
    @BindView(R.id.logout)
    public TextView logout;
    @BindView(R.id.switch1)
    public Switch switch1;
    /**
     * Last cache-size text read when the cache row is tapped; it keeps its previous value, which
     * is null at first, when reading the size throws.
     */
    private String totalCacheSize;
    /**
     * Address of the APK whose size is read before the update prompt, built once per instance from
     * NetworkManager.url.
     */
    private String DownloadUrl = NetworkManager.url + "files/diandu.apk";

    /**
     * Asks the server for the newest version and parses the reply with Gson into VersionBean. The
     * versionsMark is compared as an int with the installed version code. An equal or lower mark
     * shows a notice whose two buttons only dismiss it; a higher mark shows a prompt whose confirm
     * button calls updateApp. A failure does nothing.
     */
    private void VersionCode() {
        new VersionPresenter(new DataCall<Object>() {
            @Override
            public void success(Object data, Object... args) {
                String s = data.toString();
                VersionBean versionBean = new Gson().fromJson(s, VersionBean.class);
                VersionBean.DataBean dataBean = versionBean.getData();
                APKVersionCodeUtils.getVerName(SetUpActivity.this);

                int versionCode = APKVersionCodeUtils.getVersionCode(SetUpActivity.this);
                int i = Integer.parseInt(dataBean.getVersionsMark());
                // Example: with installed code 11, a mark of "12" takes the update branch, while
                // "11" or "10" shows the up-to-date notice.
                if (i <= versionCode) {//最新版本
                    final MyDialog myDialog = new MyDialog(SetUpActivity.this, R.style.MyDialog);
                    myDialog.setTitle("温馨提示");
                    myDialog.setMessage("当前已是最新版本");
                    myDialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            myDialog.dismiss();

                        }
                    });
                    myDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();

                } else {
                    final MyDialog myDialog = new MyDialog(SetUpActivity.this, R.style.MyDialog);
                    myDialog.setTitle("温馨提示");
                    myDialog.setMessage("有新版本是否更新");
                    myDialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            updateApp();
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }
            }

            @Override
            public void fail(ApiException error, Object... args) {
            }
        }).reqeust();
    }

    /**
     * Stores the switch's current checked state under "isChecked"; commit writes synchronously, so
     * the value is saved before the click handler returns.
     */
    private void saveSwitchState(SharedPreferences firstComeOn, View view) {
        firstComeOn.edit().putBoolean("isChecked", switch1.isChecked()).commit();
    }

    /**
     * Token copied out of the user preferences before they are cleared, so the background request
     * in fetchUserRealIp can still read it after the wipe.
     */
    private String realIpToken;

    /**
     * Sends a POST to getUserRealIP with identifying and token query parameters and logs the body
     * only when the status is 200. It does blocking network I/O, so callers start it on a new
     * Thread. Any exception is printed, and the finally block disconnects whenever a connection
     * was opened.
     */
    private void fetchUserRealIp() {
        HttpURLConnection connection = null;
        try {
            String getString = null;
            String encryptKey = null;
            String url = NetworkManager.url + "getUserRealIP?identifying=" + encryptKey + "&token=" + realIpToken;
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                String result = is2String(inputStream);
                Log.e("kwwl", "result=============" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Plain sign-out run from the user row's confirm button, with no server call; it performs the
     * same local teardown as the cancellation success path in onCreate.
     */
    private void logout(MyDialog myDialog) {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("阿里推送解绑成功  ", s + "  ");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("阿里推送解绑失败  ", s + "   " + s1);

            }
        });

        // This read must come before getUser_2 is cleared below; in the other order the background
        // request would send a null token.
        realIpToken = BaseApplication.getUser_2().getString("Token", null);
        new Thread(() -> fetchUserRealIp()).start();
        // Deletes all rows from two DAO tables, then clears seven preference stores with commit,
        // so the wipe is done before the login screen starts.
        BaseApplication.getBookDao().deleteAll();
        BaseApplication.getDaoBeanDao().deleteAll();
        BaseApplication.getBook().edit().clear().commit();
        BaseApplication.getShare().edit().clear().commit();
        BaseApplication.getUser_2().edit().clear().commit();
        BaseApplication.getTime().edit().clear().commit();
        BaseApplication.getWorkTime().edit().clear().commit();
        BaseApplication.getBookJson().edit().clear().commit();
        BaseApplication.getNotification().edit().clear().commit();

        Intent intent = new Intent(SetUpActivity.this, Login2Activity.class);
        startActivity(intent);
        myDialog.dismiss();

        // ShowActivity.showActivity must be non-null here, because it is dereferenced to finish
        // that screen along with this one.
        ShowActivity.showActivity.onFinish();
        finish();
    }

    /**
     * Clears the notification preferences together with the app cache through DataCleanManager,
     * then closes the confirmation dialog.
     */
    private void clearCache(MyDialog myDialog) {
        BaseApplication.getNotification().edit().clear().commit();
        DataCleanManager.clearAllCache(SetUpActivity.this);
        myDialog.dismiss();
    }

    /**
     * Opens a connection to the APK only to read its Content-Length, passes that size to
     * CustomUpdateParser, then lets XUpdate query api/selectVersions and show its styled prompt.
     * Asking for identity encoding stops the response from being compressed, so Content-Length
     * matches the file size; getContentLength returns -1 when the header is absent. Every
     * exception is printed, and no prompt is shown.
     */
    private void downloadAndUpdate() {
        URL url;
        try {
            url = new URL(DownloadUrl);
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                urlConnection.connect();
                long length = urlConnection.getContentLength();
                urlConnection.disconnect();
                CustomUpdateParser parser = new CustomUpdateParser();
                parser.setSize(length);
                XUpdate.newBuild(SetUpActivity.this).updateUrl(NetworkManager.url + "api/selectVersions").updateParser(parser).promptTopResId(R.drawable.bg_update_top).promptThemeColor(Color.parseColor("#3A79FE")).update();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves downloadAndUpdate onto a new thread because it does blocking network I/O, which
     * Android refuses on the main thread.
     */
    private void updateApp() {
        new Thread(() -> downloadAndUpdate()).start();
    }

    /**
     * Reads the stream as UTF-8 line by line, joins the lines with no separator and trims the
     * result; for example, lines " a" and "b " give "ab".
     */
    public String is2String(InputStream is) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        String line = "";
        // a failed read stops reading
        while (true) {
            try {
                line = br.readLine();
                if (line == null) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            sb.append(line);
        }
        String s = sb.toString().trim();
        return s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity = this;
        // Must run before switch1, version or logout are touched, since those fields are null
        // until bound.
        ButterKnife.bind(this);
        // Looks up the installed package only for its versionName, which fills the version label;
        // if the lookup fails, info stays null.
        PackageManager packageManager = getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences firstComeOn = SetUpActivity.this.getSharedPreferences("firstComeOn", MODE_PRIVATE);
        // The switch starts checked when "isChecked" was never saved; each click afterwards saves
        // the new state through saveSwitchState.
        boolean isChecked = firstComeOn.getBoolean("isChecked", true);
        switch1.setChecked(isChecked);
        switch1.setOnClickListener(view -> saveSwitchState(firstComeOn, view));
        version.setText("" + info.versionName);
        // Account cancellation: the confirm button sends the user Id to LogoutPresenter as JSON
        // encrypted with AesUtils. Only on server success does it run the same teardown as
        // logout(MyDialog). On failure it shows a toast and closes the dialog. An exception while
        // encrypting or sending is printed and leaves the dialog open.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDialog myDialog = new MyDialog(SetUpActivity.this, R.style.MyDialog);
                myDialog.setTitle("警告");
                myDialog.setMessage("账号注销后，账号中所有信息将不存在，确定要注销吗？");
                myDialog.setYesOnclickListener("注销", new MyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {

                        BasePresenter<IAppRequest> logoutPresenter = new LogoutPresenter(new DataCall<String>() {
                            @Override
                            public void success(String data, Object... args) {

                                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Log.e("阿里推送解绑成功  ", s + "  ");
                                    }

                                    @Override
                                    public void onFailed(String s, String s1) {
                                        Log.e("阿里推送解绑失败  ", s + "   " + s1);

                                    }
                                });

                                realIpToken = BaseApplication.getUser_2().getString("Token", null);
                                new Thread(() -> fetchUserRealIp()).start();

                                BaseApplication.getBookDao().deleteAll();
                                BaseApplication.getDaoBeanDao().deleteAll();

                                BaseApplication.getBook().edit().clear().commit();
                                BaseApplication.getShare().edit().clear().commit();
                                BaseApplication.getUser_2().edit().clear().commit();
                                BaseApplication.getTime().edit().clear().commit();
                                BaseApplication.getWorkTime().edit().clear().commit();
                                BaseApplication.getBookJson().edit().clear().commit();
                                BaseApplication.getNotification().edit().clear().commit();

                                Intent intent = new Intent(SetUpActivity.this, Login2Activity.class);
                                startActivity(intent);
                                myDialog.dismiss();

                                ShowActivity.showActivity.onFinish();
                                finish();
                            }

                            @Override
                            public void fail(ApiException exception, Object... args) {
                                Toast.makeText(SetUpActivity.this, "注销失败", Toast.LENGTH_SHORT).show();
                                myDialog.dismiss();
                            }
                        });
                        try {
                            HashMap map = new HashMap<>();
                            map.put("id", BaseApplication.getUser_2().getString("Id", ""));
                            logoutPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

                myDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up;
    }

    @Override
    public void initView() {

    }

    @Override
    public void destoryData() {
        // Clears the static handle only while it still points at this instance, so destroying an
        // older instance does not wipe a newer one's handle.
        if (setUpActivity == this) {
            setUpActivity = null;
        }
    }


    /**
     * One handler for nine views: back finishes the screen, while qc, user and bb open dialogs or
     * checks and the rest start other screens. The fk and jb rows open the same feedback screen,
     * told apart by its "types" extra.
     */
    @OnClick({R.id.back, R.id.gy, R.id.fk, R.id.qc, R.id.xx, R.id.user, R.id.jb, R.id.authority, R.id.bb})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.gy:
                startActivity(new Intent(SetUpActivity.this, AboutUsActivity.class));
                break;
            case R.id.fk:
                Intent feed = new Intent(SetUpActivity.this, FeedbackActivity.class);
                feed.putExtra("types", "反馈");
                startActivity(feed);
                break;
            case R.id.qc:

                // Computing the size can throw; totalCacheSize then keeps its earlier value, so
                // the dialog shows that value or "null".
                try {
                    totalCacheSize = DataCleanManager.getTotalCacheSize(SetUpActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyDialog myDialog1 = new MyDialog(SetUpActivity.this, R.style.MyDialog);
                myDialog1.setTitle("清除缓存");
                myDialog1.setMessage("" + totalCacheSize);
                // Confirming runs clearCache, which also dismisses this dialog.
                myDialog1.setYesOnclickListener("确定", () -> clearCache(myDialog1));

                myDialog1.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog1.dismiss();
                    }
                });
                myDialog1.show();

                break;
            case R.id.xx:
                startActivity(new Intent(SetUpActivity.this, UpdateActivity.class));
                break;
            case R.id.user:
                final MyDialog myDialog = new MyDialog(SetUpActivity.this, R.style.MyDialog);
                myDialog.setTitle("提示");
                myDialog.setMessage("确定要退出登录吗");
                // Unlike the logout text view wired in onCreate, this row signs out locally
                // without asking the server.
                myDialog.setYesOnclickListener("确定", () -> logout(myDialog));
                myDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
                break;
            case R.id.jb:
                Intent jubao = new Intent(SetUpActivity.this, FeedbackActivity.class);
                jubao.putExtra("types", "举报");
                startActivity(jubao);
                break;
            case R.id.bb:

                // Starts the server version check; the resulting dialog appears only after
                // VersionPresenter reports success.
                VersionCode();

                break;

            case R.id.authority:
                Intent authority = new Intent(SetUpActivity.this, HelpActivity.class);
                startActivity(authority);
                break;
        }
    }
}
