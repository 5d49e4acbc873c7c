/*
 * Lists the books of one series, named by the "sname" extra, which also becomes the title. A
 * single request asks BookListPresenter for page 1 with pageSize 40, labelId "4" and that sname,
 * sent as AES-encrypted JSON. The JSON reply is parsed with Gson into SnameBean, and its data is
 * handed to SnameAdapter. Tapping an item opens BookDetailsActivity with the item's id as a string
 * extra.
 */
package garlavan.com.diandu.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmera.musicplayer.AesUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import garlavan.com.diandu.R;
import garlavan.com.diandu.adapter.SnameAdapter;
import garlavan.com.diandu.bean.SnameBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.BookListPresenter;

/**
 * 系列课外读物：列出同一系列的书，点击进入详情
 */
public class BookItemActivity extends BaseActivity {

    /**
     * Request parameters, filled once in initView before the request is sent.
     */
    public Map<String, String> map = new HashMap<>();
    private SnameAdapter snameAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_item;
    }

    @Override
    public void initView() {
        String sname = getIntent().getStringExtra("sname");
        ((TextView) findViewById(R.id.title)).setText(sname);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        snameAdapter = new SnameAdapter(this);
        recyclerView.setAdapter(snameAdapter);
        snameAdapter.setonclickliener(new SnameAdapter.onclick() {
            @Override
            public void click(int id) {
                Intent intent = new Intent(BookItemActivity.this, BookDetailsActivity.class);
                // The id is sent as a String, for example 12 becomes "12", so the receiving screen
                // must read it as a string extra.
                intent.putExtra("id", id + "");
                startActivity(intent);
            }
        });
        map.put("page", "1");
        // Only the first page is asked for, so at most the first 40 entries the server returns are
        // shown.
        map.put("pageSize", "40");
        map.put("labelId", "4");
        map.put("sname", sname);
        try {
            new BookListPresenter(new DataCall<String>() {
                @Override
                public void success(String data, Object... args) {
                    LogUtils.e("系列：" + data);
                    // Each successful reply replaces the adapter's whole list with the parsed
                    // data.
                    snameAdapter.setData(new Gson().fromJson(data, SnameBean.class).getData());
                }

                @Override
                public void fail(ApiException e, Object... args) {
                }
            }).reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destoryData() {

    }
}
