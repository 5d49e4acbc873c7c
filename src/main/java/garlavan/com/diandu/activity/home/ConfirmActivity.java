/*
 * Shows an order summary that arrives as a sticky EventBus event and sends a payment request for
 * its order number. initView registers for events, reads the ID and labelid extras and wires the
 * back and pay buttons. A sticky GoOrderBean or GoOrderBean2 payload then fills the price text,
 * the list and orderNumber. The pay button turns the map into JSON, encrypts it with AesUtils and
 * hands it to PayOrderPresenter. Its callback either forwards the response to RecommendActivity or
 * offers a recharge dialog.
 */
package garlavan.com.diandu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.my.RechargeActivity;
import garlavan.com.diandu.adapter.ConfirmAdapter;
import garlavan.com.diandu.bean.GoOrderBean;
import garlavan.com.diandu.bean.GoOrderBean2;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.PayOrderPresenter;
import garlavan.com.diandu.view.MyDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.buttons)
    public TextView button;
    /**
     * Set by whichever sticky handler ran last and read by the pay button's click handler.
     */
    private String orderNumber;
    private PayOrderPresenter presenter;
    /**
     * Reused across clicks, and only the orderNumber key is ever put, so each click overwrites the
     * previous value.
     */
    public Map<String, String> map = new HashMap<>();
    private String id;
    /**
     * Is -1 when the launching intent has no labelid extra, and is passed on unchanged to
     * RecommendActivity.
     */
    private int labelid;


    @Override
    public void destoryData() {
        // Pairs with the register call in initView. Without it the bus keeps a reference to this
        // finished activity and still calls its handlers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        presenter = new PayOrderPresenter(new PayOrderCall());
        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        labelid = intent.getIntExtra("labelid", -1);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("orderNumber",orderNumber);
                try {
                    // An exception from building the JSON, encrypting or requesting is only
                    // printed, so that click sends nothing and shows nothing.
                    presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Fires the pay button's handler right away, so the payment request goes out when the
        // activity is created, with no tap.
        button.performClick();
    }

    /**
     * Sticky, so a payload posted before this activity registered is still delivered on
     * registration. Removing it afterwards stops a later ConfirmActivity from receiving the same
     * order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetStickyEvent(GoOrderBean2.DataBean dataBean) {
        orderNumber = dataBean.getHzOrder().getOrderNumber();
        price.setText("实付：" + dataBean.getHzOrder().getOrderPrice() + "学习币");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Mode 2 goes with GoOrderBean2 data and setData2. The handler below uses mode 1 with
        // setData.
        ConfirmAdapter adapter = new ConfirmAdapter(this, 2);
        recyclerView.setAdapter(adapter);
        adapter.setData2(dataBean);
        EventBus.getDefault().removeStickyEvent(dataBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetStickyEvent1(GoOrderBean.DataBean dataBean) {
        orderNumber = dataBean.getHzOrder().getOrderNumber();
        price.setText("实付：" + dataBean.getHzOrder().getOrderPrice() + "学习币");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ConfirmAdapter adapter = new ConfirmAdapter(this, 1);
        recyclerView.setAdapter(adapter);
        adapter.setData(dataBean);
        EventBus.getDefault().removeStickyEvent(dataBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm;
    }

    public class PayOrderCall implements DataCall<String> {

        private PayOrderCall() {}

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("支付："+data);
            // The raw response string is forwarded as the data extra, together with the ID and
            // labelid this screen was opened with, and then this screen closes.
            Intent intent = new Intent(ConfirmActivity.this, RecommendActivity.class);
            intent.putExtra("data",data);
            intent.putExtra("ID",id);
            intent.putExtra("labelid",labelid);
            startActivity(intent);
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args ) {
            // Every failure shows the same insufficient-balance dialog, whatever the ApiException
            // holds. Its confirm button opens RechargeActivity, and both buttons dismiss it.
            MyDialog myDialog = new MyDialog(ConfirmActivity.this, R.style.MyDialog);
            myDialog.setTitle("温馨提示");
            myDialog.setMessage("学习币不足！请充值后再订阅");
            myDialog.setYesOnclickListener("充值", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    startActivity(new Intent(ConfirmActivity.this, RechargeActivity.class));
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
}
