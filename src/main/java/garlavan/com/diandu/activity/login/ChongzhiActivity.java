/*
 * Loads a list of records for the logged-in user and shows them in a vertical list. When the view
 * is set up, it reads the stored token and puts it in a one-entry map. The map is turned into
 * JSON, encrypted with AesUtils and sent through ChongzhijlPresenter. The reply comes back to the
 * inner CallBack, which parses it with Gson and passes the data list to the adapter.
 */
package garlavan.com.diandu.activity.login;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.adapter.CzjlAdapter;
import garlavan.com.diandu.bean.CzjlBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.presenter.ChongzhijlPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChongzhiActivity extends BaseActivity {


    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    private CzjlAdapter czjlAdapter;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chongzhi;
    }

    @Override
    public void initView() {

        back.setOnClickListener(this::onBackClicked);

        Map<String, String> map = new HashMap<>();

        // Replies go to CallBack, which writes into czjlAdapter, so the adapter must exist before
        // the request below is sent.
        BasePresenter<IAppRequest> presenter = new ChongzhijlPresenter(new CallBack());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        czjlAdapter = new CzjlAdapter(this);

        recyclerView.setAdapter(czjlAdapter);

        // If no "Token" entry has been stored, getString returns the null default and null goes
        // into the map.
        map.put("userToken", BaseApplication.getUser_2().getString("Token", null));

        try {
            // Any exception from JSON conversion, encryption or sending is only printed, so the
            // list stays empty and the user sees no message.
            presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destoryData() {

    }


    /**
     * On success it replaces the adapter's data with the parsed list. On failure it does nothing,
     * so the list keeps whatever it showed before. The constructor is private, so only this
     * activity creates it.
     */
    public class CallBack implements DataCall<String> {

        private CallBack() {
        }

        @Override
        public void success(String response, Object... args) {
            CzjlBean czjlBeans = new Gson().fromJson(response, CzjlBean.class);

            List<CzjlBean.DataBean> data = czjlBeans.getData();


            czjlAdapter.setData(data);


        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }
}
