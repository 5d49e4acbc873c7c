/*
 * Lets the user choose a recharge amount and pay with Alipay or WeChat, and offers a dialog to
 * dial or copy the service number. initView lays out six amount options in a three-column grid and
 * stores the amount picked through the adapter callback in payMoney; the zfb and wx checkboxes set
 * isWX. The pay button sends an encrypted order request. For Alipay, PayCall passes the returned
 * order string to PayTask on a new thread, and mHandler gets the result on the main thread, where
 * a success status starts a verification query with the trade number. For WeChat, the order
 * response fills a PayReq sent through the WeChat API. The shared map carries parameters between
 * these requests.
 */
package garlavan.com.diandu.activity.my;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.login.ChongzhiActivity;
import garlavan.com.diandu.adapter.OrderAdapter;
import garlavan.com.diandu.bean.RechargeBean;
import garlavan.com.diandu.bean.WXBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.LearningPayPresenter;
import garlavan.com.diandu.presenter.SelectPayPresenter;
import garlavan.com.diandu.presenter.WXPayPresenter;
import garlavan.com.diandu.utils.NetWorkUtils;
import garlavan.com.diandu.view.MyDialog;
import garlavan.com.diandu.wxapi.WeChatShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Filled once in initView and handed to OrderAdapter.
     */
    public List<RechargeBean> list = new ArrayList<>();
    /**
     * Starts at 25, the amount of the first option, and changes only through the adapter's click
     * callback.
     */
    public int payMoney = 25;
    // 1支付宝  2微信
    public int isWX = 1;
    @BindView(R.id.zfb)
    public CheckBox zfb;
    @BindView(R.id.wx)
    public CheckBox wx;
    @BindView(R.id.jilu)
    public TextView jilu;
    @BindView(R.id.chongzhi)
    public TextView chongzhi;
    /**
     * Tags the message the pay thread posts to mHandler, which acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Shared by all requests. The Alipay branch clears it before adding its keys, and the
     * verification query then adds payNumber to the keys left from that order.
     */
    public Map<String, String> map = new HashMap<>();

    @Override
    public void destoryData() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        RechargeBean bean1 = new RechargeBean(25, true, 0);
        RechargeBean bean2 = new RechargeBean(50, false, 530);
        RechargeBean bean3 = new RechargeBean(108, false, 1200);
        RechargeBean bean4 = new RechargeBean(328, false, 4100);
        RechargeBean bean5 = new RechargeBean(648, false, 8700);
        RechargeBean bean6 = new RechargeBean(998, false, 14300);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        chongzhi.setText("充值");
        OrderAdapter adapter = new OrderAdapter(this, list);
        // Three columns lay the six options out in two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setonclickliener(new OrderAdapter.setonclik() {
            @Override
            public void click(int type) {
                // The callback's value is stored as the amount to pay.
                payMoney = type;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @OnClick({R.id.back, R.id.zfb, R.id.wx, R.id.jilu, R.id.button, R.id.kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.zfb:
                // Both checkboxes are set by hand so that only the chosen method shows as checked.
                isWX = 1;
                zfb.setChecked(true);
                wx.setChecked(false);
                break;
            case R.id.wx:
                isWX = 2;
                zfb.setChecked(false);
                wx.setChecked(true);
                break;
            case R.id.jilu:
                startActivity(new Intent(this, ChongzhiActivity.class));
                break;
            case R.id.kefu:

                //自定义Dialog
                final MyDialog dialog = new MyDialog(this, R.style.MyDialog);
                dialog.setTitle("拨打电话");
                dialog.setMessage("");
                // Both buttons dismiss the dialog after acting: one opens the dialer, the other
                // copies the number.
                dialog.setYesOnclickListener("去拨打", () -> callServiceAndDismiss(dialog));
                dialog.setNoOnclickListener("复制", () -> copyNumberAndDismiss(dialog));
                dialog.show();
                break;
            case R.id.button:
                // 1 goes through the Alipay order request and 2 through payByWeChat; any other
                // value does nothing.
                if (isWX == 1) {
                    BasePresenter<IAppRequest> presenter = new LearningPayPresenter(new PayCall());
                    // Clearing drops keys from an earlier attempt, such as payNumber, before the
                    // new order is built.
                    map.clear();
                    map.put("payMoney", String.valueOf(payMoney));
                    map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                    try {
                        // The order response comes back in PayCall.success.
                        presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (isWX == 2) {
                    payByWeChat();
                }
                break;
        }
    }

    public class PayCall implements DataCall<String> {

        private PayCall() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("支付：" + data);
            // The response's data field is taken as the order string that PayTask needs.
            PayBean bean = new Gson().fromJson(data, PayBean.class);
            final String orderInfo = bean.getData();   // 订单信息

            // payV2 blocks until the payment flow ends, so it runs on a new thread and the result
            // is posted to mHandler for the main thread.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // msg.obj carries the result map, which handleMessage wraps in PayResult.
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }

    /**
     * 通过拔打关闭dialog
     *
     * @param dialog
     */
    private void callServiceAndDismiss(final MyDialog dialog) {
        callPhone(CustomerServiceActivity.PHONE);
        dialog.dismiss();
    }

    /**
     * 复制并关闭dialog
     *
     * @param dialog
     */
    private void copyNumberAndDismiss(final MyDialog dialog) {
        putTextIntoClip(RechargeActivity.this);
        dialog.dismiss();
    }


    public void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 添加到剪贴板
     *
     * @param context
     */
    public void putTextIntoClip(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the copied text is the service number.
        ClipData clipData = ClipData.newPlainText("示例客服", CustomerServiceActivity.PHONE);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        String s = payResult.getResult();
                        // On success the result string is read as JSON to get out_trade_no from
                        // the trade response.
                        OkPayBean okPayBean = new Gson().fromJson(s, OkPayBean.class);
                        String outTradeNo = okPayBean.getAlipay_trade_app_pay_response().getOut_trade_no();
                        LogUtils.e(outTradeNo);
                        // 核实是否真的支付完毕
                        BasePresenter<IAppRequest> presenter = new SelectPayPresenter(new SelectPayCall());

                        // The trade number joins the payMoney and userToken still in the map from
                        // the order request.
                        map.put("payNumber", outTradeNo);
                        try {
                            presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Every other status, cancellation included, only shows this Toast.
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public class SelectPayCall implements DataCall<String> {

        private SelectPayCall() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("查询是否完成:" + data);
            // The activity closes as soon as the server answers; the response body is only logged.
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
            LogUtils.e(e.toString() + "==" + args.toString());
        }
    }

    /**
     * 微信支付
     */
    private void payByWeChat() {
        // 请求下单，成功后用返回的数据调起微信支付
        BasePresenter<IAppRequest> presenter = new WXPayPresenter(new DataCall<String>() { // 微信支付
            @Override
            public void success(String data, Object... args) {
                LogUtils.e(String.valueOf(data));
                WXBean bean = new Gson().fromJson(data, WXBean.class);
                WXBean.DataBean wtt = bean.getData();
                // commit() writes the trade number to the user preferences synchronously, before
                // the pay request is sent.
                BaseApplication.getUser_2().edit().putString("payNumber", wtt.getOut_trade_no()).commit();
                // The API is created without an app id, which registerApp supplies on the next
                // line.
                IWXAPI api = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
                api.registerApp(WeChatShareUtil.APP_ID); // 将应用的appId注册到微信
                PayReq req = new PayReq();
                req.appId = wtt.getAppid();
                req.partnerId = wtt.getMch_id();   // 商家的id  商户号
                req.prepayId = wtt.getPrepay_id();  // 预支付交易会话
                req.nonceStr = wtt.getNonce_str(); // 随机字符串
                req.timeStamp = wtt.getTimeStamp();   // 时间戳
                req.packageValue = "Sign=WXPay"; // 不变 ：数值=WXPay  固定参数
                req.sign = wtt.getSign();   // 签名
                api.sendReq(req);
            }

            @Override
            public void fail(ApiException e, Object... args) {

            }
        });
        // The map is not cleared here, so keys from earlier requests are sent along with ip,
        // tradeType and payMoney.
        String localIpAddress = NetWorkUtils.getLocalIpAddress(this);
        map.put("payMoney", String.valueOf(payMoney));
        map.put("ip", localIpAddress);
        map.put("tradeType", "APP");
        map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
        try {
            presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
