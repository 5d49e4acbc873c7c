/*
 * Loads a book's catalog and shows it in a three-column grid. initView reads the book id from the
 * intent and sends an encrypted request with that id and the stored token through
 * BookDetailsPresenter, then sets up the grid adapter. The BookDetails callback parses the JSON
 * reply into CatalogBean entries and passes them to that adapter. The back view closes the screen
 * through onViewClicked.
 */
package garlavan.com.diandu.activity.mybook;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.adapter.CatalogAdapter;
import garlavan.com.diandu.bean.CatalogBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.BookDetailsPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private CatalogAdapter adapter;
    private String id;
    private BookDetailsPresenter bookDetailsPresenter;
    public Map<String, String> map = new HashMap<>();
    private String encrypt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView field and the @OnClick back handler to this activity's views.
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_catalog;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");

        bookDetailsPresenter = new BookDetailsPresenter(new BookDetails());
            map.put("id", id);
            SharedPreferences user = BaseApplication.getUser_2();
            // The token is null when none has been stored.
            map.put("token", user.getString("Token", null));
        try {
            // If JSON conversion or encryption throws, the trace is printed, no request goes out
            // and the grid stays empty.
            bookDetailsPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setLayoutManager( new GridLayoutManager(this,3));
        adapter = new CatalogAdapter( this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void destoryData() {

    }


    public class BookDetails implements DataCall<String> {
        private BookDetails() {}

        @Override
        public void success(String data, Object... args) {
            Gson gson = new Gson();
            CatalogBean catalogBean = gson.fromJson(data, CatalogBean.class);
            List<CatalogBean.DataBean> data1 = catalogBean.getData();
            // The parsed list goes to the adapter exactly as received.
            adapter.setData(data1);

        }

        @Override
        public void fail(ApiException e, Object... args) {
            // Failures are only logged, as the code followed by the display message; the grid is
            // left as it was.
            LogUtils.e(e.getCode() + e.getDisplayMessage());

        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
