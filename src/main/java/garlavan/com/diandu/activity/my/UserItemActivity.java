/*
 * Shows the user list for the logged-in agent. In `initView` the stored token is encrypted and
 * sent through `AgencyBindingPresenter`, and pull-to-refresh sends the same request again.
 * `BindingCall` parses the JSON reply into `BindingBean` and gives its list to `UserItemAdapter`.
 * The field `refreshlayout` records a pending pull or load gesture; `Refresh` ends that gesture
 * and resets the field. Load-more ends at once without fetching anything.
 */
package garlavan.com.diandu.activity.my;

import android.view.View;
import android.widget.ImageView;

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
import garlavan.com.diandu.presenter.AgencyBindingPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代理用户
 */

public class UserItemActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.back)
    public ImageView back;


    private UserItemAdapter userItemAdapter;

    /**
     * Passed to the adapter with each list. In `Refresh`, it also picks between ending a load-more
     * and ending a refresh; a pull sets it to false.
     */
    public boolean aBoolean;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    /**
     * Set by the refresh and load-more listeners and reset to null by `Refresh`. While it is null,
     * a reply is treated as the initial load and no gesture is ended.
     */
    private RefreshLayout refreshlayout;
    public Map<String, String> map = new HashMap<>();

    private void goBack(View view) {
        finish();
    }

    @Override

    public int getLayoutId() {
        return R.layout.activity_user_item;
    }

    @Override

    public void initView() {
        back.setOnClickListener(this::goBack);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userItemAdapter = new UserItemAdapter(this, 0);
        recyclerView.setAdapter(userItemAdapter);
        final  AgencyBindingPresenter agencyBindingPresenter = new AgencyBindingPresenter(new BindingCall());
        // Unlike the card screen, a missing token is put into the map as null here.
        String token = BaseApplication.getUser_2().getString("Token", null);
        map.clear();
        map.put("token", token);
        try {
            agencyBindingPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayoutref) {
                // The layout is remembered before the request so the reply can end this gesture.
                refreshlayout = refreshLayoutref;
                aBoolean = false;
                map.clear();
                map.put("token", token);
                try {
                    agencyBindingPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
           @Override
            public void onLoadMore(RefreshLayout refreshLayoutref) {
                refreshlayout = refreshLayoutref;
                // The gesture ends right away with no request. `refreshlayout` stays set until a
                // later `Refresh` call resets it.
                refreshLayoutref.finishLoadMore();
            }
        });


    }

    @Override
    public void destoryData() {

    }


    public class BindingCall implements DataCall<String> {
        private BindingCall() {}

        @Override
        public void fail(ApiException e, Object... args) {
            // A failed initial load changes nothing on screen; only a pending pull is ended, and
            // it is marked as failed.
            if (refreshlayout != null) {
                Refresh(false);
            }
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("代理用户列表：" + data);
            Gson gson = new Gson();
            // The reply must be JSON matching `BindingBean`; the list inside it is passed to the
            // adapter unchanged.
            BindingBean bindingBean = gson.fromJson(data, BindingBean.class);
            List<BindingBean.DataBean> datas = bindingBean.getData();
            if (refreshlayout == null) {
                userItemAdapter.setData(datas, aBoolean);
            } else {
                // The refresh gesture is ended before the adapter gets the new list.
                Refresh(true);
                userItemAdapter.setData(datas, aBoolean);
            }
        }

    }

    /**
     * Requires `refreshlayout` to be non-null. A success ends load-more or refresh depending on
     * `aBoolean`; a failure ends the refresh as failed.
     */
    public void Refresh(boolean success) {
        if (success) {
            if (aBoolean) {
                refreshlayout.finishLoadMore();
            } else {
                refreshlayout.finishRefresh();
            }
        } else {
            refreshlayout.finishRefresh(false);
        }
        // Cleared so the next reply without a new gesture counts as an initial load.
        refreshlayout = null;
    }
}
