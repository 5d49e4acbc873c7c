/*
 * Shows a textbook group-buy page with the book's cover, name, summary and price, up to three
 * participants with avatars and names, a 24-hour countdown, and one action button. initView fills
 * the page from one of two sources. A link URI carrying orderNumber sends an encrypted
 * order-details request, and OrderCallBack fills the page from the reply; otherwise a "startOK"
 * JSON extra is parsed as YesStartBean when the type extra is "1" or "2". The isPin and isBtn
 * flags decide what the button does. When joining, it requests book details and opens
 * Purchase2Activity, handing over the details as a sticky EventBus event; when sharing, it fetches
 * a base URL and opens a popup for WeChat, QQ or copying the link. orderNumber, ids and orderId,
 * filled from the responses, carry state from one step to the next.
 */
package garlavan.com.diandu.activity.home;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.login.Login2Activity;
import garlavan.com.diandu.bean.BookDetailsBean;
import garlavan.com.diandu.bean.PingBean;
import garlavan.com.diandu.bean.ShareUrlBean;
import garlavan.com.diandu.bean.YesStartBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.BookDetailsPresenter;
import garlavan.com.diandu.presenter.DetailsOrderPresenter;
import garlavan.com.diandu.presenter.ShareUrlPresenter;
import garlavan.com.diandu.utils.CountDownView;
import garlavan.com.diandu.wxapi.WeChatShareUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class YesStartActivity extends BaseActivity {

    @BindView(R.id.time)
    public CountDownView counttime;
    @BindView(R.id.text_imagea)
    public SimpleDraweeView text_imagea;
    @BindView(R.id.text_namea)
    public TextView text_namea;
    @BindView(R.id.bookprice)
    public TextView bookprice;//商品价格
    @BindView(R.id.book_introduction)
    public TextView book_introduction;//商品简介
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Raw JSON from the "startOK" extra, parsed as YesStartBean in initView for types "1" and "2";
     * it stays null when the page is opened from a link.
     */
    private String startOk;
    /**
     * Textbook id from the order response in OrderCallBack, sent as "id" in the book-details
     * request; it is 0 until that response arrives.
     */
    private int ids;
    /**
     * "0" when opened from a link, otherwise the "type" extra; only "1" and "2" lead to filled
     * views in initView.
     */
    private String type;
    @BindView(R.id.button)
    public TextView button;
    @BindView(R.id.type)
    public TextView types;
    @BindView(R.id.bookname)
    public TextView bookname;
    private String encrypt;
    /**
     * Group order identifier, taken from the URI or from the bean's HzOrder; it goes into the
     * share link and into the book data posted to EventBus.
     */
    private String orderNumber;
    /**
     * Set in onDestroy so the handler stops scheduling its one-second tick.
     */
    private boolean destroyed = false;
    /**
     * Order id from OrderCallBack, later written into the book's id field before the book is
     * posted as a sticky event.
     */
    private int orderId;
    private BookDetailsBean.DataBean data;
    /**
     * True means the button joins the group and opens the purchase step; false means it shares. It
     * is set on link entry with a token and cleared when the current user is found in the first
     * two participant slots.
     */
    private boolean isPin = false;
    /**
     * Blocks repeat join requests: it is cleared when a request starts or when the group has
     * ended, and the BookDetails callbacks set it back.
     */
    private boolean isBtn = true;
    @BindView(R.id.user_one)
    public TextView user_one;//第几个用户
    @BindView(R.id.user_two)
    public TextView user_two;
    @BindView(R.id.user_three)
    public TextView user_three;
    @BindView(R.id.lian1)
    public SimpleDraweeView lian1;//头像
    @BindView(R.id.lian2)
    public SimpleDraweeView lian2;
    @BindView(R.id.lian3)
    public SimpleDraweeView lian3;
    /**
     * End of the group window, 24 hours after the order's creation or order time, formatted
     * "yyyy-MM-dd HH:mm:ss"; it is given to CountDownView and parsed again in setTime.
     */
    private String failureTime;

    /**
     * Runs when the countdown reaches its end and sets the display to 00:00:00.
     */
    private void resetCountdown() {
        counttime.setTvHourText("00")
                .setTvMinuteText("00")
                .setTvSecondText("00");

    }

    private void resetPinCountdown() {
        counttime.setTvHourText("00")
                .setTvMinuteText("00")
                .setTvSecondText("00");
    }

    /**
     * Each message calls setTime and, unless the activity is destroyed, posts another message one
     * second later, so once started the tick repeats until onDestroy.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler(){

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTime();
            if(!destroyed){
                handler.sendMessageDelayed(handler.obtainMessage(),1000);
            }
        }
    };

    /**
     * Splits the time left until failureTime into days, hours, minutes and seconds, and shows a
     * toast once the deadline has passed; parse errors are printed and otherwise ignored.
     */
    @SuppressLint("SetTextI18n") private void setTime(){
         long days,hours,minutes,seconds;//定义天数
        long diff;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long millis = System.currentTimeMillis();
            // Both parsing here and formatting in initView use the device's default time zone, so
            // the round trip is consistent.
            long time = dateFormat.parse(failureTime).getTime() - millis;
            if(time <= 0){
                Toast.makeText(this,"时间到",Toast.LENGTH_SHORT).show();
            }else{
                // Example: 90,061,000 ms left gives 1 day, leaving 3,661,000, which is 1 hour,
                // leaving 61,000, which is 1 minute, leaving 1,000, which is 1 second.
                days = time/(24 * 60 * 60 * 1000);

                diff=time - days * 24 * 60 * 60 *1000;//天数和相减得小时的毫秒值
                hours=diff / (60 * 60 * 1000);//时
                diff=diff - hours *  60 * 60 *1000;//剩余分钟的毫秒数
                minutes=diff / (60 * 1000);//分
                diff=diff - minutes *  60 * 1000;//剩余秒数的毫秒值
                seconds =  diff / 1000;//秒
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Hands plain text to the system chooser, where the user picks any app that accepts
     * ACTION_SEND.
     */
    private void share(String content){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(shareIntent, "分享"));
    }
    /**
     * Builds a full-screen share popup: wx and wxk call shareQQ with platform 0, qq and qqk with
     * platform 1, and friend or feed set by the true or false flag; link copies the URL. The popup
     * is kept in a field so shareQQ can close it.
     */
    private void showPopwindow(final String links) {
        contentView = LayoutInflater.from(this).inflate(R.layout.pop, null);
        final TextView wx = contentView.findViewById(R.id.wx);
        final TextView wxk = contentView.findViewById(R.id.wxk);
        final TextView qq = contentView.findViewById(R.id.qq);
        final TextView qqk = contentView.findViewById(R.id.qqk);
        final TextView link = contentView.findViewById(R.id.link);
        Button button = contentView.findViewById(R.id.button);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(contentView,
                Gravity.BOTTOM, 0, 0);
        popupWindow.setFocusable(true);
        // Together with setOutsideTouchable, a background drawable lets touches outside the
        // content close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareQQ(0, true, links);

            }
        });
        wxk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(0, false, links);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(1, true, links);
            }
        });
        qqk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(1, false, links);
            }
        });
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将链接放到系统剪贴板里。
                putTextIntoClip(YesStartActivity.this, links);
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
    public void initView() {
        // A non-null data URI means the activity was started from a link instead of from in-app
        // extras.
        Uri uri = getIntent().getData();
        if(uri != null){//跳转后启动
            type="0";
            // Without an orderNumber query parameter nothing is requested and type stays "0", so
            // no branch below fills the views.
            if(uri.getQueryParameter("orderNumber") != null) {
                orderNumber = uri.getQueryParameter("orderNumber");


                // A stored Token counts as logged in; without one the user is sent to
                // Login2Activity and this page finishes.
                if (BaseApplication.getUser_2().getString("Token", null) != null) {//跳转后判断是否登录
                    Map<String, String> map = new HashMap<>();
                    map.put("orderNumber", orderNumber + "");
                    map.put("token", BaseApplication.getUser_2().getString("Token", null));
                    String json = JsonUtil.parseMapToJson(map);
                    try {
                        // The request body is the JSON map encrypted by AesUtils; if encryption
                        // throws, encrypt keeps whatever value it held before.
                        encrypt = AesUtils.Encrypt(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply arrives asynchronously; OrderCallBack may then set isPin back to
                    // false and change the button text.
                    new DetailsOrderPresenter(new OrderCallBack()).reqeust(encrypt);
                    button.setText("参加拼团");
                    isPin = true;

                } else {
                    startActivity(new Intent(this, Login2Activity.class));
                    finish();
                }
            }
        }else{
            startOk = getIntent().getStringExtra("startOK");
            type = getIntent().getStringExtra("type");

        }
            LogUtils.e(startOk);
        // Type "1" fills only the first participant slot and shows the book's price.
        if ("1".equals(type)) {

            YesStartBean bean = new Gson().fromJson(startOk, YesStartBean.class);
            YesStartBean.DataBean data = bean.getData();
            lian1.setImageURI(data.getUser().get(0).getPicture());
            user_one.setText(data.getUser().get(0).getName());
            orderNumber = data.getHzOrder().getOrderNumber();
            String valus = "购买价<strong><font color=\"#FE2222\" >" + data.getBook().getPrice() + "</font></strong>学习币";
            bookprice.setText(Html.fromHtml(valus));
            book_introduction.setText(data.getBook().getBookIntro());
            bookname.setText(data.getBook().getName());
            text_imagea.setImageURI(data.getBook().getBookCover());
            text_namea.setText(data.getBook().getName());
            // Deadline is creation time plus 86,400,000 ms; for example, created at 10:00:00 gives
            // an end of 10:00:00 on the next day.
            long longs = bean.getData().getHzOrder().getCreateTime().getTime() + 24 * 60 * 60 * 1000;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            failureTime = dateFormat.format(longs);
            counttime .initEndTime(failureTime).calcTime().startRun().setCountDownEndListener(()->resetCountdown());
        } else if("2".equals(type)){
            Log.e("startOk", startOk);
            YesStartBean bean = new Gson().fromJson(startOk, YesStartBean.class);
            text_imagea.setImageURI(bean.getData().getBook().getBookCover());
            text_namea.setText(bean.getData().getBook().getName());
            bookname.setText(bean.getData().getBook().getName());
            book_introduction.setText(bean.getData().getBook().getBookIntro());
            String valus = "购买价<strong><font color=\"#FE2222\" >" + bean.getData().getHzOrder().getOrderPrice() + "</font></strong>学习币";
            bookprice.setText(Html.fromHtml(valus));
            long longs = bean.getData().getHzOrder().getCreateTime().getTime() + 24 * 60 * 60 * 1000;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            failureTime = dateFormat.format(longs);
            counttime .initEndTime(failureTime).calcTime().startRun().setCountDownEndListener(()->resetPinCountdown());
            List<YesStartBean.DataBean.UserBean> users = bean.getData().getUser();
            // Users past the third have no slot and are skipped.
            for (int i = 0; i < users.size(); i++) {
                if (i == 0) {
                    lian1.setImageURI(users.get(i).getPicture());
                    user_one.setText(users.get(i).getName() + "");
                } else if (i == 1) {
                    lian2.setImageURI(users.get(i).getPicture());
                    user_two.setText(users.get(i).getName() + "");
                } else if (i == 2) {
                    lian3.setImageURI(users.get(i).getPicture());
                    user_three.setText(users.get(i).getName() + "");
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void destoryData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yes_start;
    }

    @OnClick({R.id.back,R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button:
                if (isPin) {//是否为拼团页面 点击打开教材页面
                    // isBtn stops a second request while one is in flight; BookDetails sets it
                    // back on success or failure.
                    if (isBtn) {
                        isBtn = false;
                        BasePresenter<IAppRequest> presenter = new BookDetailsPresenter(new BookDetails());
                        Map<String, String> map1 = new HashMap<String, String>();
                        map1.clear();
                        // ids comes from OrderCallBack, so a tap before that reply arrives sends
                        // id "0".
                        map1.put("id", String.valueOf(ids));
                        map1.put("token", BaseApplication.getUser_2().getString("Token", null));
                        try {
                            encrypt = AesUtils.Encrypt(JsonUtil.parseMapToJson(map1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        presenter.reqeust(encrypt);
                    }
                } else {//点击分享


                     // Each tap fetches the base share URL again, builds the group link from it
                     // and then opens the popup.
                     new ShareUrlPresenter(new DataCall<String>() {


                        @Override
                        public void success(String data, Object... args) {
                            Log.e("ssssssss",data);


                        ShareUrlBean urlBean = new Gson().fromJson(data, ShareUrlBean.class);
                            String fenxiang;
                         String linkStr=   urlBean.getData().getUrl();
                       // A stored user type of 0 gives a link with only orderNumber; any other
                       // value also appends the "token" preference, or an empty string if it is
                       // missing.
                       if(  BaseApplication.getUser_2().getInt("type",0) == 0){
                           fenxiang=  linkStr+"/Pin/index.html?orderNumber="+orderNumber;
                       }else{
                           fenxiang=  linkStr+"/Pin/index.html?orderNumber="+orderNumber+
                                   "&token="+BaseApplication.getUser_2().getString("token","");
                       }

                        showPopwindow(fenxiang);

                        }

                        @Override
                        public void fail(ApiException e, Object... args) {
                            Toast.makeText(YesStartActivity.this, "获取分享链接失败", Toast.LENGTH_SHORT).show();
                        }
                    }).reqeust();



                }

                break;
        }
    }


    /**
     * Handles the order-details reply on the link path. It fills the book views, the participant
     * slots and the countdown, and sets isPin and isBtn so the button either joins, shares or does
     * nothing.
     */
    public class OrderCallBack implements DataCall<String> {

        private OrderCallBack() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("参与拼团" + data);
            PingBean bean = new Gson().fromJson(data, PingBean.class);
            ids = bean.getData().getHzTextbook().getId();
            orderId = bean.getData().getHzOrder().getId();
            // An orderSate of 1 or 2 marks the group ended and disables the button through isBtn;
            // other values keep the earlier text.
            int type = bean.getData().getHzOrder().getOrderSate();
            if (type == 1) {
                types.setText("已结束");
                button.setText("已结束");
                isBtn = false;

            } else if (type == 2) {
                types.setText("已结束");
                button.setText("已结束");
                isBtn = false;
            }
            text_imagea.setImageURI(bean.getData().getHzTextbook().getBookCover());
            text_namea.setText(bean.getData().getHzTextbook().getName());
            bookname.setText(bean.getData().getHzTextbook().getName());
            book_introduction.setText(bean.getData().getHzTextbook().getBookIntro());//简介
            String value = "购买价<strong><font color=\"#FE2222\" >" + bean.getData().getHzTextbook().getPrice() + "</font></strong>学习币";
            bookprice.setText(Html.fromHtml(value));//设置现在价格

            List<PingBean.DataBean.UserListBean> userList = bean.getData().getUserList();
            String token = BaseApplication.getUser_2().getString("Token", null);
            // Slots fill in order. If the current user's token matches slot 0 or 1, the button
            // switches to sharing and shows how many people are still needed. A third participant
            // marks the group full whoever it is, and since that slot is handled last it overrides
            // the earlier text.
            for (int i = 0; i < userList.size(); i++) {
                //判断是第几个用户
                if (i == 0) {
                    lian1.setImageURI(userList.get(i).getPicture());
                    user_one.setText(userList.get(i).getName() + "");
                    if (userList.get(i).getToken().equals(token)) {
                        isPin = false;
                        // Example: 1 participant shows 2 more needed, 2 participants show 1 more
                        // needed, and 3 or more show the group as ended.
                        if (userList.size() == 1) {
                            button.setText("离拼团还差2人，邀请好友");
                        } else if (userList.size() == 2) {
                            button.setText("离拼团还差1人，邀请好友");
                        } else {
                            button.setText("拼团结束");
                        }

                        //判断里面有没有自己
                        //有自己显示分享btn  否则显示拼团
                    }
                } else if (i == 1) {
                    lian2.setImageURI(userList.get(i).getPicture());
                    user_two.setText(userList.get(i).getName() + "");
                    if (userList.get(i).getToken().equals(token)) {
                        isPin = false;
                        button.setText("离拼团还差1人，邀请好友");
                    }
                } else if (i == 2) {
                    lian3.setImageURI(userList.get(i).getPicture());
                    user_three.setText(userList.get(i).getName() + "");
                    button.setText("拼团结束");
                    // isPin true with isBtn false makes the button do nothing for a full group.
                    isPin = true;
                    isBtn = false;
                    types.setText("已结束");
                }
            }
            // Here the deadline counts from orderTime, not createTime, again plus 24 hours.
            long longs = bean.getData().getHzOrder().getOrderTime().getTime() + 24 * 60 * 60 * 1000;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            failureTime = dateFormat.format(longs);
            counttime.initEndTime(failureTime).calcTime().startRun().setCountDownEndListener(()->resetCountdown());
        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }

    /**
     * On success it opens Purchase2Activity with the book's labelId, then posts the edited details
     * as a sticky event, which a subscriber can still receive if it registers after starting.
     */
    public class BookDetails implements DataCall<String> {

        private BookDetails() {
        }

        @Override
        public void success(String data, Object... args) {
            BookDetailsBean detailsBean = new Gson().fromJson(data, BookDetailsBean.class);
            YesStartActivity.this.data = detailsBean.getData();
            Intent intent = new Intent(YesStartActivity.this, Purchase2Activity.class);

            intent.putExtra("labelid",YesStartActivity.this.data.getBook().getLabelId());
            startActivity(intent);


            // The book is edited before posting: page set to 1, id replaced by orderId, and
            // orderNumber attached.
            YesStartActivity.this.data.getBook().setPage(1);
            YesStartActivity.this.data.getBook().setId(orderId);
            YesStartActivity.this.data.getBook().setOrderNumber(orderNumber);
            EventBus.getDefault().postSticky(YesStartActivity.this.data);
            isBtn = true;
        }

        @Override
        public void fail(ApiException e, Object... args) {
            isBtn = true;
        }
    }


    /**
     * 复制文本信息到剪切板
     *
     * @param context 上下文
     * @param text    要复制的文本
     */
    public void putTextIntoClip(Context context, String text) {
        // Puts the text on the system clipboard under the label "学习助手" and confirms with a toast.
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("学习助手",
                text);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享到微信或QQ
     *
     * @param platform 0微信 1QQ
     * @param toFriend true好友 false朋友圈/空间
     */
    public void shareQQ(int platform, boolean toFriend, String linkStr) {

        // The popup is closed first; the title drawable is decoded to serve as the WeChat
        // thumbnail.
        popupWindow.dismiss();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title);


        // A new Tencent instance is created on every call.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", YesStartActivity.this);
        if (platform == 0) {
            WeChatShareUtil weChatShareUtil = WeChatShareUtil.getInstance(this);
            // Stores the fetched instance in WeChatShareUtil's static weChatShareUtil field.
            WeChatShareUtil.weChatShareUtil = weChatShareUtil;
            if (toFriend) {//分享给微信好友
                // The last argument is 0 for a friend and 1 for moments; a false return triggers
                // the "WeChat not detected" toast.
                if (!weChatShareUtil.shareUrl(linkStr, "学习助手", bitmap, "快来和我一起拼团吧！先到先得！",
                        0)) {
                    Toast.makeText(this, "没有检测到微信", Toast.LENGTH_SHORT).show();
                }
            } else {//分享到微信朋友圈
                if (!weChatShareUtil.shareUrl(linkStr, "学习助手", bitmap, "快来和我一起拼团吧！先到先得！",
                        1)) {
                    Toast.makeText(this, "没有检测到微信", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            final Bundle params = new Bundle();

            params
                    .putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "学习助手");//标题
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, linkStr);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "快来和我一起拼团吧！先到先得！");//描述
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "学习助手");
            // A QQ friend share takes a single image URL string, while a Qzone share takes a list
            // stored under the same key.
            if (toFriend) {//分享到qq好友
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://assets.example/app/title.png");
                mTencent.shareToQQ(this, params, new ShareUiListener());
            } else {//分享到qq空间
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add("https://assets.example/app/title.png");

                params
                        .putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
                mTencent.shareToQzone(this, params, new ShareUiListener());
            }

        }


    }

    /**
     * Receives the results of QQ and Qzone shares; every callback body is empty, so no outcome is
     * shown to the user.
     */
    public class ShareUiListener implements IUiListener {

        private ShareUiListener() {
        }

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

}
