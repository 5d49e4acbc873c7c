/*
 * Shows the orders for the stored user token in a RecyclerView, ten per page, with pull-to-refresh
 * and load-more. initView creates the adapter and presenter and sends the first request; the
 * refresh and load-more listeners reset or advance page, set aBoolean and call init again. init
 * encrypts the parameters and hands them to the presenter, whose OrderCall callback turns the
 * response into WangBean rows, closes any running indicator through Refresh and gives the rows to
 * the adapter. page, aBoolean and refreshlayout are shared by the listeners, init and the
 * callback, which must stay in step.
 */
package garlavan.com.diandu.activity.my;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.adapter.MyOrderAdapter;
import garlavan.com.diandu.bean.MyOrderBean;
import garlavan.com.diandu.bean.WangBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.UserOrderListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    private MyOrderAdapter adapter;
    private UserOrderListPresenter presenter;
    /**
     * Reused for every request; init overwrites the same three keys each time.
     */
    public Map<String, Object> map = new HashMap<>();
    /**
     * Passed unchanged to every setData call; nothing in this class changes it.
     */
    public int is = 1;
    /**
     * One-based page number: refresh resets it to 1, load-more adds one, and a failed load-more
     * takes that one back.
     */
    public int page = 1;
    /**
     * Layout from the latest refresh or load-more callback. It stays null for the first load,
     * which is how OrderCall knows no indicator needs closing, and Refresh sets it back to null.
     */
    private RefreshLayout refreshlayout;
    /**
     * True while the pending request is a load-more. Refresh then finishes load-more instead of
     * refresh, and the flag is passed on to the adapter with the rows.
     */
    public  boolean aBoolean=false;

    @Override
    public void destoryData() {

    }

    @Override
    public void initView() {
        adapter = new MyOrderAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        presenter = new UserOrderListPresenter(new OrderCall());
        // The first request goes out with refreshlayout still null, so its success only sets
        // adapter data.
        init();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                MyOrderActivity.this.refreshlayout = refreshlayout;
                aBoolean = false;
                page = 1;
                init();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                MyOrderActivity.this.refreshlayout = refreshlayout;
                // Example: with page at 2, load-more requests page 3; if that fails, fail() brings
                // page back to 2.
                page++;
                aBoolean=true;
                init();
            }
        });
    }

    private void init() {
        // The token comes from the stored user preferences; if none is stored, null is put into
        // the map.
        map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
        map.put("page", page);
        map.put("pageSize", 10);
        try {
            // The parameters become JSON and are encrypted before the request. An exception here
            // is only printed, and the presenter is then not called.
            presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refreshLayout != null) {
            // Load-more is switched on again with every request.
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * @param isOut 是否网络请求成功前进行的关闭
     *              true则是成功
     *              false 网络请求前关闭
     */
    public void Refresh(boolean isOut) {
        // Success ends either indicator normally. On failure a load-more ends the same way, but a
        // refresh is finished with false to mark it unsuccessful. refreshlayout must be non-null
        // here, which both callers check.
        if (isOut) {
            if (aBoolean){
                refreshlayout.finishLoadMore();
            }else {
                refreshlayout.finishRefresh();
            }
        } else if (aBoolean) {
            refreshlayout.finishLoadMore();
        } else {
            refreshlayout.finishRefresh(false);
        }
        // Cleared so a later response does not try to finish the same indicator again.
        refreshlayout = null;
    }


    public class OrderCall implements DataCall<String> {

        private OrderCall() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("我的订单：" + data);
            // The response's data list must be non-null, since its size() is read below.
            MyOrderBean bean = new Gson().fromJson(data, MyOrderBean.class);
            List<MyOrderBean.DataBean> dataBeans = bean.getData();

            List<WangBean> list = new ArrayList<>();
            for (int i = 0; i < dataBeans.size(); i++) {
                WangBean wangBean=new WangBean();
                // Only types 0 and 3 produce rows. Other types are skipped, so the list can hold
                // fewer rows than the response.
                switch (dataBeans.get(i).getType()) {
                    case 0:
                        // 书
                        wangBean.setName(dataBeans.get(i).getBookObject().getName());
                        wangBean.setUrl(dataBeans.get(i).getBookObject().getBookCover());
                        wangBean.setJianjie(dataBeans.get(i).getBookObject().getBookIntro());
                        wangBean.setType(String.valueOf(dataBeans.get(i).getType()));
                        wangBean.setPrice(String.valueOf(dataBeans.get(i).getBookObject().getPrice()));
                        list.add(wangBean);
                        break;
                    case 3:
                        // 作品
                        MyOrderBean.DataBean.WorkObjectBean workObject = dataBeans.get(i).getWorkObject();
                        wangBean.setName(workObject.getName());
                        wangBean.setUrl(workObject.getWorkCover());
                        // Works have no intro, so a single space is set.
                        wangBean.setJianjie(" ");
                        wangBean.setPrice(String.valueOf(workObject.getPrice()));
                        wangBean.setType(String.valueOf(dataBeans.get(i).getType()));
                        list.add(wangBean);
                        break;

                }
            }
            // Without a pending indicator (the first load) the rows go straight to the adapter;
            // otherwise the indicator is closed first.
            if (refreshlayout==null){
                adapter.setData(list, is,aBoolean);
            }else {
                Refresh(true);
                adapter.setData(list, is,aBoolean);
            }

        }

        @Override
        public void fail(ApiException e, Object... args) {
            // Undoing the increment makes the next load-more ask for the same page again.
            if (aBoolean) page--;
            if (refreshlayout != null) Refresh(false);
        }
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
