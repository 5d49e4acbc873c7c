/*
 * Shows the chapter catalog for a cover id taken from the launching Intent. It loads the list
 * through CatalogUeListPresenter, sending an AES-encrypted JSON of coverId and token, and sends
 * the request again on pull-to-refresh and on onRestart. Tapping a chapter opens HomeWorkActivity
 * when workis is "true" or the chapter's experience is below the experience extra; otherwise a
 * dialog offers WorkDActivity. Responses arrive in CallBack, which fills the adapter and, through
 * Refresh, ends any pending refresh animation.
 */
package garlavan.com.diandu.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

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
import garlavan.com.diandu.adapter.CataogUeAdapter;
import garlavan.com.diandu.bean.CatalogUeListBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.CatalogUeListPresenter;
import garlavan.com.diandu.view.MyDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogUeActivity extends BaseActivity {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.textname)
    public TextView textname;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Holds the RefreshLayout from the latest refresh or load-more gesture; non-null means an
     * animation is waiting to be finished. Refresh sets it back to null.
     */
    private RefreshLayout refreshlayout;
    private CataogUeAdapter adapter;
    private String id;
    public String workis;
    private int experience2;
    private String names;
    private CatalogUeListPresenter catalogUeListPresenter;
    /**
     * True when the last gesture was load-more, false when it was pull-to-refresh; Refresh reads
     * it to pick which animation to finish.
     */
    public boolean aBoolean;
    /**
     * Filled once in initView and sent again, unchanged, by every init call.
     */
    public Map<String, String> map = new HashMap<>();
    private int labelId;

     /**
      * Each return from the stopped state sends the same request again and reloads the list.
      */
     @Override
     public void onRestart() {
         super.onRestart();
         init();
     }

     /**
      * state is true after a successful response; it then finishes whichever gesture aBoolean
      * records, while a failure always calls finishRefresh. The caller must check refreshlayout
      * for null first, as CallBack does.
      */
     public void Refresh(final boolean state) {
         if (state) {
             if (aBoolean) {
                 refreshlayout.finishLoadMore();
             } else {
                 refreshlayout.finishRefresh();
             }
         } else {
             refreshlayout.finishRefresh();
         }
         refreshlayout = null;
     }

    public void init() {
        try {
            // If encryption or JSON building throws, the trace is printed and no request is sent.
            catalogUeListPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_catalog_ue;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();

        id = intent.getStringExtra("id");
        workis = intent.getStringExtra("workis");
        names = intent.getStringExtra("name");
        // A missing labelId or experience extra becomes -1.
        labelId = getIntent().getIntExtra("labelId", -1);
        experience2 = getIntent().getIntExtra("experience", -1);
        textname.setText(names);

        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
        }
        catalogUeListPresenter = new CatalogUeListPresenter(new CallBack());
        // coverId comes from the id extra; the token is read from stored user data with a null
        // default, so a missing token is sent as null.
        map.put("coverId", id);

        map.put("token", BaseApplication.getUser_2().getString("Token", null));

        try {
            catalogUeListPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new CataogUeAdapter(this);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManagers);
        recyclerView.setAdapter(adapter);
        adapter.setonclickliener(new CataogUeAdapter.setonclick() {
            // The buy button opens WorkDActivity with the work's cover id and then closes
            // the dialog.
            private void openWorkDetail(int id, MyDialog del) {
                Intent intent=new Intent(CatalogUeActivity.this,WorkDActivity.class);
                intent.putExtra("id",CatalogUeActivity.this.id);
                startActivity(intent);
                del.dismiss();
            }

            @Override
            public void onclick(int ids, String names, int deadlines, int experience) {
                // The launching Intent must carry a workis extra, since equals is called on it
                // directly.
                if (CatalogUeActivity.this.workis.equals("true")){
                    Intent intent = new Intent(CatalogUeActivity.this, HomeWorkActivity.class);
                    intent.putExtra("id", ids + "");
                    intent.putExtra("name", names);
                    intent.putExtra("title", CatalogUeActivity.this.names);
                    intent.putExtra("type", "-1");
                    intent.putExtra("types", 3);
                    intent.putExtra("labelId", labelId);
                    startActivity(intent);
                }else {
                    // Example: with experience2 = 3, a chapter with experience 2 opens at once,
                    // while experience 3 or more shows the purchase dialog. With experience2 = -1
                    // no chapter opens directly.
                    if (experience < experience2){
                        Intent intent = new Intent(CatalogUeActivity.this, HomeWorkActivity.class);
                        intent.putExtra("id", ids + "");
                        LogUtils.e("id:"+ids);
                        intent.putExtra("name", names);
                        intent.putExtra("title", CatalogUeActivity.this.names);
                        intent.putExtra("type", "-1");
                        intent.putExtra("types", 3);
                        intent.putExtra("labelId", labelId);
                        startActivity(intent);
                    }else {
                        // The dialog's confirm button goes to WorkDActivity, and its cancel button
                        // only closes the dialog.
                        MyDialog del = new MyDialog(CatalogUeActivity.this, R.style.MyDialog);
                        del.setTitle("温馨提示");
                        del.setMessage("此章节为收费章节需购买后才能使用");
                        del.setYesOnclickListener("去购买", () -> openWorkDetail(ids,del));
                        del.setNoOnclickListener("取消", () -> del.dismiss());
                        del.show();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Stored so the response callback can end this gesture's animation.
                CatalogUeActivity.this.refreshlayout = refreshlayout;
                aBoolean = false;
                init();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                CatalogUeActivity.this.refreshlayout = refreshlayout;
                aBoolean = true;
                // Load-more ends at once without sending a request; the stored layout stays set
                // until the next response passes through Refresh.
                refreshlayout.finishLoadMore();
            }
        });
    }

    @Override
    public void destoryData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    public class CallBack implements DataCall<String> {
        private CallBack() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e(data);
            // The whole response is parsed with Gson and only data.list goes to the adapter.
            List<CatalogUeListBean.DataBean.ListBean> list = new Gson().fromJson(data, CatalogUeListBean.class).getData().getList();
            adapter.setData(list, false);
            // Responses from the first load or from onRestart have no pending gesture, so
            // refreshlayout is null and Refresh is skipped.
            if (refreshlayout != null) {
                Refresh(true);
            }
        }

        @Override
        public void fail(ApiException e, Object... args) {
            if (refreshlayout != null) {
                Refresh(false);
            }
        }
    }
}
