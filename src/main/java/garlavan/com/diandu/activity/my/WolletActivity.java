/*
 * Shows a list of agent records fetched from a presenter, using the type passed in by the
 * launching intent. initView builds the adapter and sends one encrypted request built from the
 * stored token and that type. It also wires pull-to-refresh to resend the same request.
 * MindingCall parses the JSON reply into BindingBean items and hands them to the adapter; when a
 * gesture is pending, it first calls Refresh to end the animation. The field refreshlayout is the
 * state they share: non-null means a gesture is waiting to be finished, and Refresh sets it back
 * to null.
 */
package garlavan.com.diandu.activity.my;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.adapter.UserItemAdapter;
import garlavan.com.diandu.bean.BindingBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.AgencyMindingPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WolletActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.back)
    public ImageView back;
    private UserItemAdapter userItemAdapter;
    @BindView(R.id.title)
    public TextView title;
    /**
     * Intent extra "type", or -1 when the extra is absent. The same value is sent to the server
     * and given to the adapter.
     */
    private int type;
    /**
     * Non-null only while a refresh or load-more gesture waits for its finish call. The listeners
     * set it, and Refresh clears it.
     */
    private RefreshLayout refreshlayout;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    public Map<String, String> map = new HashMap<>();
    /**
     * Given to the adapter with each result and read by Refresh to choose finishLoadMore over
     * finishRefresh. The refresh listener resets it to false before each reload.
     */
    public boolean aBoolean;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wollet;
    }

    @Override
    public void initView() {
        back.setOnClickListener(v -> onBackClick(v));
        type = getIntent().getIntExtra("type", -1);
        // Only type 1 replaces the title text; any other value keeps the title from the layout.
        if (type == 1) {
            title.setText("提现记录");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userItemAdapter = new UserItemAdapter(this, type);
        recyclerView.setAdapter(userItemAdapter);


        AgencyMindingPresenter agencyMindingPresenter = new AgencyMindingPresenter(new MindingCall());
        SharedPreferences agency = BaseApplication.getUser_2();
        String token = agency.getString("Token", null);
        // The map is shared with the refresh listener, so it is cleared and refilled before each
        // request.
        map.clear();
        map.put("agencyToken", token);
        map.put("type", String.valueOf(type));
        try {
            // The map is converted to JSON and passed through AesUtils.Encrypt. If either step
            // throws, the trace is printed, no request is sent and the list stays empty.
            agencyMindingPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //刷新
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Recording the layout tells MindingCall that the coming response must end this
                // refresh animation.
                refreshlayout = refreshLayout;
                aBoolean = false;
                map.clear();
                map.put("agencyToken", token);
                map.put("type", String.valueOf(type));
                try {
                    agencyMindingPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more ends at once without sending a request, but refreshlayout keeps
                // pointing at the layout until the next response or failure clears it.
                refreshlayout = refreshLayout;
                refreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    public void destoryData() {

    }

    public class MindingCall implements DataCall<String> {
        private MindingCall() {}

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("代理商提现及收益：" + data);
            Gson gson = new Gson();
            BindingBean bindingBean = gson.fromJson(data, BindingBean.class);
            List<BindingBean.DataBean> bindingBeans = bindingBean.getData();
            // With no pending gesture, as on the first load, the data goes straight to the
            // adapter. Otherwise the gesture is ended before the data is set.
            if (refreshlayout == null) {
                userItemAdapter.setData(bindingBeans, aBoolean);
            } else {
                Refresh(true);
                userItemAdapter.setData(bindingBeans, aBoolean);
            }


        }

        @Override
        public void fail(ApiException e, Object... args) {
            // A failure only ends a pending gesture; a failed first load changes nothing on
            // screen.
            if (refreshlayout != null) {
                Refresh(false);
            }
        }
    }

    /**
     * With res true it ends load-more when aBoolean is set and refresh otherwise; with res false
     * it ends the refresh as failed. It dereferences refreshlayout, so callers check that it is
     * non-null first, and it clears the field afterwards so later responses go straight to the
     * adapter.
     */
    public void Refresh(boolean res) {
        if (res) {
            if (aBoolean) {
                refreshlayout.finishLoadMore();
            } else {
                refreshlayout.finishRefresh();
            }
        } else {
            refreshlayout.finishRefresh(false);
        }
        refreshlayout = null;
    }
}
