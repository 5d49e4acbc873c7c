/*
 * Shows a book's purchase options from a sticky BookDetailsBean payload and sends the order or
 * group-buy request the user picks. The book's page value chooses the layout: 2 prices the first
 * recommended book, and 1 shows a group-buy panel with the cover, intro, prices and the cached
 * Money balance. Any other page value shows the plain price. Clicks build a map with the stored
 * Token, encrypt its JSON with AesUtils and pass it to GoOrderPresenter or StartGrouponPresenter.
 * GoOrderCall forwards the order to ConfirmActivity through a sticky event, and StartCall lowers
 * the cached balance and opens YesStartActivity.
 */
package garlavan.com.diandu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.my.RechargeActivity;
import garlavan.com.diandu.adapter.PurchaseAdapter;
import garlavan.com.diandu.bean.BookDetailsBean;
import garlavan.com.diandu.bean.GoOrderBean;
import garlavan.com.diandu.bean.GoOrderBean2;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.GoOrderPresenter;
import garlavan.com.diandu.presenter.StartGrouponPresenter;
import garlavan.com.diandu.view.MyDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Purchase2Activity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.text_price)
    public TextView textPrice;
    @BindView(R.id.text_price1s)
    public TextView textPrice1s;
    @BindView(R.id.goumai)
    public LinearLayout goumai;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.name1s)
    public TextView name1s;
    @BindView(R.id.pintuan)
    public LinearLayout pintuan;
    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.pintuan1)
    public LinearLayout pintuan1;
    @BindView(R.id.goumai1)
    public LinearLayout goumai1;
    @BindView(R.id.prices)
    public TextView pricesa;
    @BindView(R.id.text_image)
    public SimpleDraweeView text_image;
    @BindView(R.id.text_name)
    public TextView text_name;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.jianjie)
    public TextView jianjie;
    @BindView(R.id.money)
    public TextView money;

    private PurchaseAdapter purchaseAdapter;
    private String id;
    private int labelid;
    public Map<String, String> map = new HashMap<>();
    private GoOrderPresenter goOrderPresenter;
    private StartGrouponPresenter presenter;
    /**
     * Holds the last payload from onGetStickyEvent. The click handler and both callbacks
     * dereference it, so an event must arrive before any click or response.
     */
    public BookDetailsBean.DataBean data;
    /**
     * The Money balance string read from user preferences. Only the page 1 branch of
     * onGetStickyEvent sets it, and StartCall parses it as an int.
     */
    private String money1;
    private Intent intent;


    @Override
    public void destoryData() {
        // Pairs with the register call in initView, so the bus stops calling this activity once it
        // is torn down.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        // Is -1 when the launching intent has no labelid extra; both values are passed on to
        // ConfirmActivity.
        labelid = intent.getIntExtra("labelid", -1);
        // Each presenter reports to its own inner callback: orders go to GoOrderCall and group-buy
        // requests go to StartCall.
        goOrderPresenter = new GoOrderPresenter(new GoOrderCall());

        presenter = new StartGrouponPresenter(new StartCall());
    }

    @OnClick({R.id.back, R.id.goumai, R.id.pintuan, R.id.pintuan1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pintuan:
                // Page 2 orders the first recommended book with type "1", but only when there is
                // at least one recommended book. A null list does nothing, and an empty list
                // shows a toast.
                if (data.getBook().getPage() == 2) {
                    if (data.getRecommendBook() != null) {
                        if (data.getRecommendBook().size() > 0) {
                            // The map is cleared before each request so that keys from an earlier
                            // request, such as orderNumber, are not sent with this one.
                            map.clear();
                            // The token comes from the user preferences, and a missing Token puts
                            // null into the map.
                            map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                            map.put("id", "" + data.getRecommendBook().get(0).getId());
                            map.put("type", "1");
                            try {
                                goOrderPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(this, "这本书没有套餐哦", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (data.getBook().getPage() == 1) {
                } else {
                    // Pages other than 1 and 2 order the book itself with type 0, while page 2
                    // orders the first recommended book with type 1.
                    map.clear();
                    map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                    map.put("id", "" + data.getBook().getId());
                    map.put("type", "0");
                    try {
                        goOrderPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.pintuan1:
                // The book's order number decides the request. A null or empty one sends goodsId
                // with type 1; any other value also sends that orderNumber, with type 3.
                if (data.getBook().getOrderNumber() == null || "".equals(data.getBook().getOrderNumber())) {
                    map.clear();
                    map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                    map.put("goodsId", "" + data.getBook().getId());
                    map.put("type", "1");
                    try {
                        presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    map.clear();
                    map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                    map.put("orderNumber", "" + data.getBook().getOrderNumber());
                    map.put("goodsId", "" + data.getBook().getId());
                    map.put("type", "3");
                    try {
                        presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers; onViewClicked and the sticky handler read
        // those fields.
        ButterKnife.bind(this);
    }

    /**
     * Sticky, so a payload posted before this activity registered is delivered when it registers.
     * Unlike in ConfirmActivity, the event is not removed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetStickyEvent(BookDetailsBean.DataBean dataBean) {
        data = dataBean;
        if (dataBean.getBook().getPage() == 2) {
            // Page 2 shows the group-buying price of the first recommended book. This reads index
            // 0, so the list must hold at least one entry.
            textPrice.setText(dataBean.getRecommendBook().get(0).getGroupBuying() + "学习币");
            name.setText("确认订阅");
        } else if (dataBean.getBook().getPage() == 1) {
            textPrice.setText(dataBean.getBook().getGroupBuying() + "学习币");
            name.setText("发起拼团");
            // Page 1 hides the list and the first pair of buttons and shows the detail panel with
            // the second pair, goumai1 and pintuan1.
            recyclerView.setVisibility(View.GONE);
            goumai.setVisibility(View.GONE);
            pintuan.setVisibility(View.GONE);
            goumai1.setVisibility(View.VISIBLE);
            pintuan1.setVisibility(View.VISIBLE);
            linear.setVisibility(View.VISIBLE);
            text_image.setImageURI(dataBean.getBook().getBookCover());
            text_name.setText(dataBean.getBook().getName());
            jianjie.setText(dataBean.getBook().getBookIntro());
            // The price is wrapped in strong and font tags and rendered through Html.fromHtml, so
            // only the number is bold and coloured.
            String prices = "购买价<strong><font color=\"#FE2222\" >" + dataBean.getBook().getPrice() + "</font></strong>学习币";
            price.setText(Html.fromHtml(prices));
            pricesa.setText("" + dataBean.getBook().getPrice());
            textPrice1s.setText(dataBean.getBook().getPrice() + "学习币");
            name1s.setText(dataBean.getBook().getGroupBuying() + "学习币");
            // Defaults to the string 0 when no Money value is stored.
            money1 = BaseApplication.getUser_2().getString("Money", "0");
            money.setText("当前学习币：" + money1);
        } else {
            name.setText("确认支付");
            textPrice.setText("实付：" + dataBean.getBook().getPrice() + "学习币");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's constructor gets the page value, and setData hands it the whole payload.
        purchaseAdapter = new PurchaseAdapter(this, dataBean.getBook().getPage());
        recyclerView.setAdapter(purchaseAdapter);
        purchaseAdapter.setData(dataBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase2;
    }

    public class GoOrderCall implements DataCall<String> {

        private GoOrderCall() {}

        @Override
        public void success(String data, Object... args) {
            // The page value sets the response type. Page 2 is parsed as GoOrderBean, which
            // ConfirmActivity shows in adapter mode 1; other pages are parsed as GoOrderBean2 and
            // shown in mode 2.
            if (Purchase2Activity.this.data.getBook().getPage() == 2) {
                GoOrderBean gson = new Gson().fromJson(data, GoOrderBean.class);
                Intent intent = new Intent(Purchase2Activity.this, ConfirmActivity.class);
                intent.putExtra("ID", id);
                intent.putExtra("labelid", labelid);
                overridePendingTransition(0, 0);
                startActivity(intent);
                // Posted sticky so that ConfirmActivity still receives it when it registers, even
                // though it is posted after startActivity.
                EventBus.getDefault().postSticky(gson.getData());
            } else {
                GoOrderBean2 gson = new Gson().fromJson(data, GoOrderBean2.class);
                Intent intent = new Intent(Purchase2Activity.this, ConfirmActivity.class);
                intent.putExtra("ID", id);
                intent.putExtra("labelid", labelid);
                overridePendingTransition(0, 0);
                startActivity(intent);
                EventBus.getDefault().postSticky(gson.getData());
            }
            // Closes this screen on both paths, so going back from ConfirmActivity does not return
            // here.
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
        }
    }


    public class StartCall implements DataCall<String> {

        private StartCall() {}

        @Override
        public void success(String data, Object... args) {
            LogUtils.e(data);
            // Deducts the book's group-buying price from the cached balance and writes the result
            // back. For example, Money 50 and groupBuying 20 store 30. money1 must hold a whole
            // number, as set by the page 1 branch of onGetStickyEvent, or parseInt throws.
            int i = Integer.parseInt(money1) - Purchase2Activity.this.data.getBook().getGroupBuying();
            BaseApplication.getUser_2().edit().putString("Money", String.valueOf(i)).apply();
            // Page 2, or a book that already has an order number, finishes the activity returned
            // by getForegroundActivity and opens YesStartActivity with type 2. A book without an
            // order number opens it with type 1 and finishes nothing.
            if (Purchase2Activity.this.data.getBook().getPage() == 2) {
                if (getForegroundActivity() != null) getForegroundActivity().finish();
                Intent intent = new Intent(Purchase2Activity.this, YesStartActivity.class);
                intent.putExtra("startOK", data);
                intent.putExtra("type", "2");
                startActivity(intent);
            } else {
                if (Purchase2Activity.this.data.getBook().getOrderNumber() == null || "".equals(Purchase2Activity.this.data.getBook().getOrderNumber())) {
                    Intent intent = new Intent(Purchase2Activity.this, YesStartActivity.class);
                    intent.putExtra("startOK", data);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    if (getForegroundActivity() != null) getForegroundActivity().finish();
                    Intent intent = new Intent(Purchase2Activity.this, YesStartActivity.class);
                    intent.putExtra("startOK", data);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
            }

        }

        @Override
        public void fail(ApiException e, Object... args) {
            // Any failure shows the insufficient-balance dialog, whatever the error. Its confirm
            // button opens RechargeActivity, and both buttons dismiss it.
            MyDialog myDialog = new MyDialog(Purchase2Activity.this, R.style.MyDialog);
            myDialog.setTitle("温馨提示");
            myDialog.setMessage("学习币不足！请充值后再订阅");
            myDialog.setYesOnclickListener("充值", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    startActivity(new Intent(Purchase2Activity.this, RechargeActivity.class));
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
