/*
 * Shows the result of a submitted homework chapter and lets the student share an install link.
 * initView parses the JSON reply passed in the data extra into TotalBean to fill in the score,
 * accuracy, points and time. It also builds a share popup that stays hidden. Tapping the share
 * button fetches a base URL through ShareUrlPresenter, and only its success callback stores url
 * and shows the popup. The popup's items then copy the link or share it to WeChat, QQ or Qzone
 * through shareQQ. Two other buttons clear the activity stack and open ShowActivity with different
 * stark values.
 */
package garlavan.com.diandu.activity.homework;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.bean.ShareUrlBean;
import garlavan.com.diandu.bean.TotalBean;
import garlavan.com.diandu.common.core.ActiivtyStack;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.presenter.ShareUrlPresenter;
import garlavan.com.diandu.wxapi.WeChatShareUtil;

import java.util.ArrayList;
import java.util.List;

public class TotalActivity extends BaseActivity {


    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.fenshu)
    public TextView fenshu;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.check)
    public TextView check;
    @BindView(R.id.tj_btn1)
    public Button tj_btn1;
    @BindView(R.id.tj_btn2)
    public Button tj_btn2;
    @BindView(R.id.back)
    public ImageView back;
    private String name;
    /**
     * Raw JSON reply from the submit request, passed in by LastActivity.
     */
    private String data;
    /**
     * Built once in initView and shown only after a share URL has been fetched.
     */
    private PopupWindow popupWindow;
    private View contentView;

    /**
     * Inflates the share sheet and wires each option; it only creates the window, and tj_btn1's
     * success callback is what displays it.
     */
    private void showPopwindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.pop, null);
        TextView wechat = contentView.findViewById(R.id.wx);
        TextView wechats = contentView.findViewById(R.id.wxk);
        TextView qq = contentView.findViewById(R.id.qq);
        TextView qqk = contentView.findViewById(R.id.qqk);
        TextView link = contentView.findViewById(R.id.link);
        Button button = contentView.findViewById(R.id.button);

        // -1 is MATCH_PARENT for both width and height, so the sheet covers the screen.
        popupWindow = new PopupWindow(contentView, -1, -1);
        popupWindow.setFocusable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The first option shares to WeChat with scene 0; the next one passes false, which shareQQ
        // maps to scene 1.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(0, true);
            }
        });
        wechats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(0, false);
            }
        });
        // This option passes type 1 with true for a QQ share; the next one passes false, which
        // shareQQ sends to Qzone.
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(1, true);
            }
        });
        qqk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(1, false);
            }
        });
        // Copying the link also closes the sheet, while the share options close it inside shareQQ.
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putTextIntoClip(TotalActivity.this);
                popupWindow.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_total;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        name = getIntent().getStringExtra("name");
        data = getIntent().getStringExtra("data");
        text.setText(name);
        Gson gson = new Gson();
        // Gson maps the reply onto TotalBean; getGrade feeds both the score line and the accuracy
        // percent.
        TotalBean totalBean = gson.fromJson(data, TotalBean.class);
        TotalBean.DataBean dataBean = totalBean.getData();
        fenshu.setText(dataBean.getGrade() + "分");
        // getTime is in milliseconds, so dividing by 1000 gives whole seconds. For example, 125000
        // becomes 125, then sec = 125 % 60 = 5 and min = 125 / 60 = 2.
        long temp = dataBean.getTime() / 1000;

        //秒数
        int sec = (int) temp % 60;
        //分钟数
        int min = (int) temp / 60;
        textView.setText("正确率" + dataBean.getGrade() + "%，获得" + dataBean.getScore() + "积分");
        long time1 = (long) Math.floor(temp);
        int hor = (int) Math.floor(time1 / 60 / 60);
        long min2 = (long) Math.floor(time1 - hor * 3600);
        int min1 = (int) Math.floor(min2 / 60);

        long sec2 = (long) Math.floor(time1 - hor * 3600 - min1 * 60);

        String result = String.format("%02d:%02d:%02d", hor, min1, sec2);
        // Only the minute-and-second text is shown, and minutes are not wrapped into hours, so
        // 3725 s reads 62分5秒.
        time.setText(min + "分" + sec + "秒");
        // The sheet is built here but stays hidden until a share URL arrives.
        showPopwindow();
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearAllActivity on the shared ActiivtyStack runs before the new page starts;
                // the two buttons differ only in the stark extra, 1 here and 2 below.
                ActiivtyStack.getScreenManager().clearAllActivity();
                Intent intent = new Intent(TotalActivity.this, ShowActivity.class);
                intent.putExtra("stark", "1");
                TotalActivity.this.startActivity(intent);

            }
        });
        tj_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActiivtyStack.getScreenManager().clearAllActivity();
                Intent intent = new Intent(TotalActivity.this, ShowActivity.class);
                intent.putExtra("stark", "2");
                startActivity(intent);
            }
        });
        tj_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new presenter is made on each tap, and each successful reply overwrites url
                // and shows the sheet again.
                ShareUrlPresenter shareUrl = new ShareUrlPresenter(new DataCall<String>() {
                    @Override
                    public void success(String data, Object... args) {
                        Log.e("ssssssss", data);
                        ShareUrlBean json = new Gson().fromJson(data, ShareUrlBean.class);
                        ShareUrlBean.DataBean json_data = json.getData();
                        // url must be set before the sheet appears, since every share option
                        // builds its link from it.
                        url = json_data.getUrl();
                        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void fail(ApiException e, Object... args) {
                        Toast.makeText(TotalActivity.this, "获取分享链接失败", Toast.LENGTH_SHORT).show();
                    }
                });
                shareUrl.reqeust();
            }
        });

    }

    /**
     * Base address returned by the share request; it stays null until that request succeeds.
     */
    private String url;

    @Override
    public void destoryData() {

    }

    /**
     * Callback for QQ and Qzone shares; only errors give feedback, as a toast with the message and
     * the code.
     */
    public class ShareUiListener implements IUiListener {

        private ShareUiListener() {
        }

        public void onComplete(Object response) {
        }


        public void onError(UiError e) {
            Toast.makeText(TotalActivity.this, e.errorMessage + "失败" + e.errorCode, Toast.LENGTH_SHORT).show();
        }


        public void onCancel() {
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


    public void putTextIntoClip(Context context) {
        // The link is the fetched base, then the install page, then the stored user name. A
        // missing name yields the text null, because string concatenation prints null.
        String urls = url + "/share/install.html?" + "userName=" + BaseApplication.getUser_2().getString("Name", null);
        // 获取ClipboardManager实例
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 把分享链接放入剪贴板
        ClipData mClipData = ClipData.newPlainText("学习伙伴", urls);
        cmb.setPrimaryClip(mClipData);

        Toast.makeText(context, "复制成功",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * type 0 shares to WeChat and any other value to QQ. b = true picks the first target of each
     * pair (WeChat scene 0, or QQ), and false picks the second (scene 1, or Qzone).
     */
    public void shareQQ(int type, boolean b) {
        // The sheet is closed before sharing starts, whatever the outcome.
        popupWindow.dismiss();
        String url = this.url + "/share/install.html?" + "userName=" + BaseApplication.getUser_2().getString("Name", null);
        String urlss = this.url + "/share/install.html?" + "userName=" + BaseApplication.getUser_2().getString("Name", null);

        // The title drawable is the thumbnail for WeChat shares; QQ shares use a remote image
        // address instead.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        WeChatShareUtil weChatShareUtil;
        if (type == 0) {
            weChatShareUtil = WeChatShareUtil.getInstance(this);
            WeChatShareUtil.weChatShareUtil = weChatShareUtil;
            if (b) {
                // A false return from shareUrl is reported as WeChat not being found.
                if (!weChatShareUtil.shareUrl(url, "学习伙伴", bitmap, "课本点读，在线作业，随时随地读、写、练，让学习更轻松！", 0)) {
                    Toast.makeText(TotalActivity.this, "没有检测到微信", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!weChatShareUtil.shareUrl(url, "学习伙伴", bitmap, "课本点读，在线作业，随时随地读、写、练，让学习更轻松！", 1)) {
                    Toast.makeText(TotalActivity.this, "没有检测到微信", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", "学习伙伴");
            params.putString("summary", "课本点读，在线作业，随时随地读、写、练，让学习更轻松！");
            params.putString("targetUrl", urlss);
            params.putString("appName", "学习伙伴");
            if (b) {
                params.putString("imageUrl", "https://assets.example/app/title.png");
                mTencent.shareToQQ(TotalActivity.this, params, new ShareUiListener());
            } else {
                // Qzone takes imageUrl as a string list, while the QQ branch puts a single string.
                List<String> list = new ArrayList<String>();
                list.add("https://assets.example/app/title.png");
                params.putStringArrayList("imageUrl", (ArrayList<String>) list);
                mTencent.shareToQzone(this, params, new ShareUiListener());
            }

        }
    }
}
