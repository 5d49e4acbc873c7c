/*
 * Shows the user's task list and runs the share-for-reward flow. initView sends the encrypted user
 * token through TaskUserPresenter, and TaskCall uses the first two returned entries to lock the
 * sign-in and share checkboxes before handing the rest to the adapter. Tapping the share checkbox,
 * or adapter item 10, fetches a share base URL into url and opens a bottom popup whose options
 * call shareQQ (WeChat or QQ) or copy the link. A share started from the checkbox also reports
 * completion through TaskAccompPresenter, whose success refreshes the list and re-runs initView.
 * The popup must be built in initView before any share-URL response arrives, and url must be set
 * before any popup action builds a link.
 */
package garlavan.com.diandu.activity;

import android.app.ActionBar;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.my.UpdataActivity;
import garlavan.com.diandu.adapter.MissionAdapter;
import garlavan.com.diandu.bean.MissionBean;
import garlavan.com.diandu.bean.ShareUrlBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.ShareUrlPresenter;
import garlavan.com.diandu.presenter.TaskAccompPresenter;
import garlavan.com.diandu.presenter.TaskUserPresenter;
import garlavan.com.diandu.wxapi.WeChatShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Request body reused by every encrypted call: initView puts userToken, and shareQQ adds id
     * "2" when reporting a share. Nothing removes that id, so later task-list requests also carry
     * it.
     */
    public Map<String, String> map = new HashMap<>();
    private MissionAdapter adapter;
    private TaskUserPresenter presenter;
    /**
     * Task entries from the last TaskCall response; the first two are removed before the adapter
     * gets the list.
     */
    private List<MissionBean.DataBean> list;
    @BindView(R.id.qiandao)
    public CheckBox qiandao;
    @BindView(R.id.fenxiang)
    public CheckBox fenxiang;
    private TaskAccompPresenter accompPresenter;
    /**
     * Becomes true once the server marks the first (sign-in) task done; it is sent to
     * SigninActivity as the boolean extra "str".
     */
    private boolean first = false;
    /**
     * True when the popup was opened from the share checkbox, false when opened from adapter item
     * 10; only when true does shareQQ report the share task.
     */
    private boolean first1 = false;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Base share address from ShareUrlPresenter, set just before the popup is shown so every popup
     * action can append the install path to it.
     */
    private String url;

    /**
     * Sends the task request first, then sets up the list and builds the popup. An encryption
     * exception is only printed, so no request is sent and the list stays empty. The method also
     * runs again from onRestart and after a reported share.
     */
    @Override
    public void initView() {
        presenter = new TaskUserPresenter(new TaskCall());
        SharedPreferences sharedPreferences = BaseApplication.getUser_2();
        map.put("userToken", sharedPreferences.getString("Token", null));
        try {
            presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MissionAdapter(this);
        recyclerView.setAdapter(adapter);
        accompPresenter = new TaskAccompPresenter(new TaskAccomp());
        init();
        showPopwindow();
    }

    /**
     * Result of reporting a finished share task. On success it requests the task list and then
     * re-runs initView, which requests the list again and rebuilds the adapter and popup; failures
     * are ignored.
     */
    public class TaskAccomp implements DataCall<String> {

        private TaskAccomp() {
        }

        @Override
        public void success(String data, Object... args) {
            try {
                presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                initView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }


    private void init() {
        // The adapter passes an index. Index 10 starts the share flow with first1 false, so the
        // share is not reported as the task; any other index opens UpdataActivity.
        adapter.setonclickliener(new MissionAdapter.setonclik() {
            @Override
            public void click(int i) {
                if (i == 10) {
                    first1 = false;
                    new ShareUrlPresenter(new DataCall<String>() {
                        @Override
                        public void success(String data, Object... args) {
                            Log.e("ssssssss", data);
                            // The response maps to ShareUrlBean, and only data.url is kept.
                            ShareUrlBean.DataBean dataBean = new Gson().fromJson(data, ShareUrlBean.class).getData();
                            url = dataBean.getUrl();
                            // The popup is shown only after the URL is known; on failure a toast
                            // says the share link could not be fetched and no popup appears.
                            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                        }

                        @Override
                        public void fail(ApiException e, Object... args) {
                            Toast.makeText(MissionActivity.this, "获取分享链接失败", Toast.LENGTH_SHORT).show();
                        }
                    }).reqeust();
                } else {
                    startActivity(new Intent(MissionActivity.this, UpdataActivity.class));
                }
            }
        });
    }

    /**
     * Parses the task list, which must hold at least two entries. Entry 0 is the sign-in task and
     * entry 1 is the share task, and type 1 means done, which checks, disables and relabels the
     * matching checkbox as completed. For example, a 5-entry response leaves 3 rows for the
     * adapter.
     */
    public class TaskCall implements DataCall<String> {

        private TaskCall() {
        }

        @Override
        public void success(String data, Object... args) {
            Gson gson = new Gson();
            MissionBean bean = gson.fromJson(data, MissionBean.class);
            list = bean.getData();
            LogUtils.e(data);
            // The sign-in result is also stored in first, so SigninActivity later learns the task
            // is finished.
            if (list.get(0).getType() == 1) {
                first = true;
                qiandao.setChecked(true);
                qiandao.setEnabled(false);
                qiandao.setText("已完成");
            }
            if (list.get(1).getType() == 1) {
                fenxiang.setChecked(true);
                fenxiang.setEnabled(false);
                fenxiang.setText("已完成");
            }
            // Removing index 0 twice drops both original first entries, because the list shifts
            // left after each removal.
            list.remove(0);
            list.remove(0);
            adapter.setData(list);
        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mission;
    }

    @Override
    public void destoryData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Close finishes the activity, and sign-in opens SigninActivity with the completion flag.
     * Share sets first1 so a later popup share counts as the task, then fetches the URL in the
     * same way as the adapter path.
     */
    @OnClick({R.id.close, R.id.qiandao,R.id.fenxiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.qiandao:
                Intent intent = new Intent(this, SigninActivity.class);
                intent.putExtra("str", first);
                startActivity(intent);
                break;
            case R.id.fenxiang:
                first1=true;
                new ShareUrlPresenter(new DataCall<String>() {
                    @Override
                    public void success(String data, Object... args) {
                        Log.e("ssssssss", data);
                        ShareUrlBean.DataBean dataBean = new Gson().fromJson(data, ShareUrlBean.class).getData();
                        url = dataBean.getUrl();
                        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void fail(ApiException e, Object... args) {
                        Toast.makeText(MissionActivity.this, "获取分享链接失败", Toast.LENGTH_SHORT).show();
                    }
                }).reqeust();
                break;
        }

    }

    /**
     * Sends the text through the system chooser as plain text, with the same label used as subject
     * and chooser title.
     */
    private void share(String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(intent, "分享");
        startActivity(chooser);

    }

    /**
     * Inflates the full-screen share sheet. The four share rows call shareQQ(type, a): type 0 is
     * WeChat and 1 is QQ, and a picks a chat (true) or the timeline or Qzone (false). The link row
     * copies and closes, and the button only closes.
     */
    private void showPopwindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.pop, null);
        TextView wx = contentView.findViewById(R.id.wx);
        TextView wxk = contentView.findViewById(R.id.wxk);
        TextView qq = contentView.findViewById(R.id.qq);
        TextView qqk = contentView.findViewById(R.id.qqk);
        TextView link = contentView.findViewById(R.id.link);
        Button button = contentView.findViewById(R.id.button);
        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);//设置可以获取焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//注意：需要设置背景，否则点击外部可能不会响应
        popupWindow.setOutsideTouchable(true);//设置外部点击关闭PopupWindos
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ(0, true);
            }
        });
        wxk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ(0, false);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ(1, true);
            }
        });
        qqk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ(1, false);
            }
        });
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putTextIntoClip(MissionActivity.this);
                popupWindow.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Back first closes an open popup and consumes the event; otherwise back finishes the
     * activity. Every other path returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Builds the install link from url plus the stored user Name, copies it as plain text, then
     * confirms with a toast.
     */
    public void putTextIntoClip(Context context) {
        String OpenUrl = url + "/share/install.html?userName=" + BaseApplication.getUser_2().getString("Name", null);
        //获取ClipboardManager
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        //第一个参数只是一个标记，随便传入
        //第二个参数是要复制到剪贴版的内容
        ClipData clipData = ClipData.newPlainText("小丁同学", OpenUrl);
        //传入clipdata对象.
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses the popup, reports the share task with id "2" when the flow began from the share
     * checkbox, then builds the install link. WeChat gets it when type is 0 and QQ otherwise; the
     * report and the share are sent independently, so the report goes out even if the share fails.
     */
    public void shareQQ(int type, boolean a) {
        popupWindow.dismiss();
        if (first1) {
            try {
                map.put("id", "2");
                accompPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String OpenUrl = url + "/share/install.html?userName=" + BaseApplication.getUser_2().getString("Name", null);
        // This local url shadows the field; it holds the same link as OpenUrl, and OpenUrl feeds
        // WeChat while url feeds QQ.
        String url = this.url + "/share/install.html?userName=" + BaseApplication.getUser_2().getString("Name", null);
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.title);
        String mAppId = "YOUR_QQ_APP_ID";
        final Tencent mTencent = Tencent.createInstance(mAppId, getApplicationContext());//第一个参数是APPID
        if (type == 0) {

            WeChatShareUtil weChatShareUtil = WeChatShareUtil.getInstance(this);
            WeChatShareUtil.weChatShareUtil = weChatShareUtil;
            if (a) {

                // 0: 分享到微信会话
                if (!weChatShareUtil.shareUrl(OpenUrl, "小丁同学", thumb, "课本点读，在线作业，随时随地读、写、练，让学习更轻松！", 0)) {
                    Toast.makeText(this, "没有检测到微信", Toast.LENGTH_SHORT).show();

                }
            } else {
                // 1: 分享到微信朋友圈
                if (!weChatShareUtil.shareUrl(OpenUrl, "小丁同学", thumb, "课本点读，在线作业，随时随地读、写、练，让学习更轻松！", 1)) {
                    Toast.makeText(this, "没有检测到微信", Toast.LENGTH_SHORT).show();

                }
            }

        } else {

            final Bundle bundle = new Bundle();
            //分享类型
            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            bundle.putString(QQShare.SHARE_TO_QQ_TITLE, "小丁同学");//必填
            bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, "课本点读，在线作业，随时随地读、写、练，让学习更轻松！");//选填
            bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);//必填
            bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "小丁同学");//选填
            // A QQ chat takes one image URL as a string, while the Qzone branch passes the same
            // image inside a list under the same key.
            if (a) {
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://images.example/share/title.png");
                mTencent.shareToQQ(this, bundle, new ShareUiListener());
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add("https://images.example/share/title.png");
                bundle.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, list);
                mTencent.shareToQzone(this, bundle, new ShareUiListener());
            }

        }

    }

    /**
     * Listener for QQ share results: only errors are shown, as a toast with the message and code,
     * while completion and cancel do nothing.
     */
    public class ShareUiListener implements IUiListener {

        private ShareUiListener() {
        }

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(MissionActivity.this, uiError.errorMessage + "失败" + uiError.errorCode, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel() {
        }
    }
    /**
     * Re-runs initView when the activity comes back into view, for example after SigninActivity or
     * UpdataActivity, to refresh task states.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        initView();
    }
}
