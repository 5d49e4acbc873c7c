/*
 * Shows books recommended for the current book and offers ways to go on from there. initView
 * copies the intent extras into fields, stores the book id in shared preferences and asks
 * RecommendBookPresenter for recommendations, which fill a three-column grid; tapping one opens
 * BookDetailsActivity. The click handler uses the saved extras to reopen ReadActivity or to open
 * ShoppingActivity. Whichever view was tapped, the screen then closes.
 */
package garlavan.com.diandu.activity.mybook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.home.BookDetailsActivity;
import garlavan.com.diandu.activity.home.ShoppingActivity;
import garlavan.com.diandu.adapter.Recommend_itemAdapter;
import garlavan.com.diandu.bean.RecommendBookBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.RecommendBookPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastPageActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private Recommend_itemAdapter adapter;
    /**
     * type, bookis, typeInteger, labelid and kw are only read back in onViewClicked, which
     * forwards them to ReadActivity as extras or as preferences.
     */
    private String type;
    private boolean bookis;
    private int typeInteger;
    private int labelid;
    private int kw;
    @BindView(R.id.layout)
    public LinearLayout layout;
    private String bookId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_last_page;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        // Defaults when extras are absent: bookis is true, the three int extras are 1, and the
        // string extras are null.
        bookis = getIntent().getBooleanExtra("bookis", true);
        typeInteger = getIntent().getIntExtra("typeInteger", 1);
        labelid = getIntent().getIntExtra("labelid", 1);
        kw = getIntent().getIntExtra("KW", 1);
        bookId = getIntent().getStringExtra("bookId");
        // commit writes synchronously, so the id is stored before the request below is sent.
        BaseApplication.getShare().edit().putString("BOOKID", bookId).commit();


        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new Recommend_itemAdapter(this);
        recyclerView.setAdapter(adapter);
        RecommendBookPresenter recommendBookPresenter = new RecommendBookPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                LogUtils.e(data);
                Gson gson = new Gson();
                RecommendBookBean recommendBookBean = gson.fromJson(data, RecommendBookBean.class);
                List<RecommendBookBean.DataBean> dataBeans = recommendBookBean.getData();
                // Only lists with at least two entries are shown; a list of 0 or 1 hides the whole
                // recommendation layout instead.
                if (dataBeans.size() > 1) {
                    adapter.setData(dataBeans);
                }else{
                    layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(ApiException e, Object... args) {

            }
        });
        // The request body holds only the book id.
        Map<String, String> map1 = new HashMap<>();
        map1.put("id", bookId);
        try {
            // If conversion or encryption throws, the trace is printed and the recommendation grid
            // stays empty.
            recommendBookPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map1)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setonclickliener(new Recommend_itemAdapter.setonclik() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(LastPageActivity.this, BookDetailsActivity.class);
                // The adapter's int is sent as a string, so 7 becomes "7". This screen then
                // finishes so Back does not return to it.
                intent.putExtra("id", "" + position);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void destoryData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the four @OnClick targets to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.button, R.id.gd, R.id.gd2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button:
                Intent intent = new Intent(this, ReadActivity.class);
                intent.putExtra("bookis", bookis);
                intent.putExtra("type", type);
                // ReadActivity is always opened at page 1.
                intent.putExtra("page", 1);
                intent.putExtra("labelid", labelid);
                // The two int values go to the book preferences rather than the intent, each
                // committed synchronously before ReadActivity starts.
                BaseApplication.getBook().edit().putInt("typeInteger", typeInteger).commit();
                BaseApplication.getBook().edit().putInt("KW", kw).commit();
                startActivity(intent);
                break;
            case R.id.gd:
                Intent intent1 = new Intent(this, ShoppingActivity.class);
                intent1.putExtra("type", "课本");
                intent1.putExtra("title", "添加课外读物");
                startActivity(intent1);
                break;
            // gd and gd2 open ShoppingActivity with identical extras.
            case R.id.gd2:
                Intent intent2 = new Intent(this, ShoppingActivity.class);
                intent2.putExtra("type", "课本");
                intent2.putExtra("title", "添加课外读物");
                startActivity(intent2);
                break;
        }
        // Runs after every case, so the screen closes after any of the four clicks, once the next
        // activity has been started.
        finish();
    }
}
