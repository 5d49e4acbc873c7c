/*
 * Creates an order for one entry and pays for it. initView sends userToken, id and type through
 * GoOrderPresenter. GoOrderCall.success fills the cover, price and name from the response and
 * keeps orderNumber. Tapping button then sends that orderNumber through PayOrderPresenter. On
 * success, PayOrderCall opens RecommendActivity with the raw response and closes this screen; on
 * failure it shows the error message as a toast.
 */
package garlavan.com.diandu.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.home.RecommendActivity;
import garlavan.com.diandu.bean.HzOrdeBean;
import garlavan.com.diandu.bean.WroksBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.GoOrderPresenter;
import garlavan.com.diandu.presenter.PayOrderPresenter;
import garlavan.com.diandu.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class WorkDActivity extends BaseActivity {

    private String id;
    private String data;
    private WroksBean.DataBean dataBean;
    @BindView(R.id.simpleDraweeView)
    public SimpleDraweeView simpleDraweeView;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.price2)
    public TextView price2;
    /**
     * Written only by GoOrderCall.success and read by the pay request, so paying depends on the
     * order response having arrived first.
     */
    private String orderNumber;


    @Override
    public int getLayoutId() {
        return R.layout.activity_work_d;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        data = getIntent().getStringExtra("data");
        Map map = new HashMap();
        BasePresenter<IAppRequest> iAppRequestBasePresenter = new GoOrderPresenter(new GoOrderCall());
        // The token is read from the same "Token" preference key that WorkActivity uses, here sent
        // under the name userToken.
        map.put("userToken",BaseApplication.getUser_2().getString("Token",null));
        map.put("id",id);
        map.put("type","3");
        // Map to JSON, then AesUtils.Encrypt, then reqeust; an exception is only printed, so the
        // views keep their layout values and orderNumber stays null.
        try {
            iAppRequestBasePresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destoryData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.button:
                // A new presenter and callback are built on every tap, so repeated taps send
                // repeated pay requests.
                BasePresenter<IAppRequest> payorder = new PayOrderPresenter(new PayOrderCall());
                Map map2 = new HashMap();
                map2.put("orderNumber",orderNumber);
                try {
                    payorder.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map2)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    public class GoOrderCall implements DataCall<String>{

        private GoOrderCall() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e(data);
           // The screen is filled from the server's order data rather than from the "data" extra.
           HzOrdeBean.DataBean orderBean = new Gson().fromJson(data, HzOrdeBean.class).getData();
            orderNumber = orderBean.getHzOrder().getOrderNumber();
            simpleDraweeView.setImageURI(orderBean.getHzWorkCover().getWorkCover());
            // price gets a label and unit text around the value, while price2 shows the bare
            // value; a price of 30 gives "30" in price2.
            price.setText("实付："+orderBean.getHzWorkCover().getPrice()+"学习币");
            price2.setText(String.valueOf(orderBean.getHzWorkCover().getPrice()));
            name.setText(orderBean.getHzWorkCover().getName());
        }

        @Override
        public void fail(ApiException e, Object... args) {
            // Only the error code is logged; the screen keeps its layout defaults.
            LogUtils.e(e.getCode());
        }
    }

    public class PayOrderCall implements DataCall<String>{

        private PayOrderCall() {
        }

        @Override
        public void success(String data, Object... args) {
            Intent intent = new Intent(WorkDActivity.this, RecommendActivity.class);
            // The unparsed response string is forwarded under the "data" extra.
            intent.putExtra("data",data);
            startActivity(intent);
            // Finishing here removes the paid order screen, so going back from RecommendActivity
            // skips it.
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
            // getDisplayMessage supplies the toast text; orderNumber is kept, so the button can be
            // tapped again.
            ToastUtils.showToast(WorkDActivity.this,e.getDisplayMessage());
        }
    }
}
