/*
 * Shows one homework chapter's questions as a six-column grid and lets the student jump to a
 * question or submit the chapter. initView reads the question list, as JSON, together with the
 * ids, type, name and title from the launching intent. Tapping a cell returns its position to the
 * caller as a result, while the submit button sends an encrypted request through
 * TotalWrokPresenter. When that request succeeds, TotalCall opens TotalActivity with the server's
 * reply and closes both this page and HomeWorkActivity.
 */
package garlavan.com.diandu.activity.homework;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.adapter.QuestionAdapter;
import garlavan.com.diandu.bean.TionWrokBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.TotalWrokPresenter;
import garlavan.com.diandu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastActivity extends BaseActivity {

    @BindView(R.id.line)
    public RecyclerView recyclerView;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.timu)
    public TextView timu;
    @BindView(R.id.textname)
    public TextView textname;
    @BindView(R.id.tj_btn)
    public Button tj_btn;
    private String name;
    /**
     * Homework id from the intent's id extra; it is sent as id and, when type is 3, also as
     * workId.
     */
    private String id;
    private String type;
    /**
     * The intent's bid extra, -1 when absent; it is used as workId for every type except 3.
     */
    private int bid;
    private Map<String, Object> map = new HashMap<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_last;
    }

    private void closePage(View view) {
        finish();
    }

    /**
     * 点击<p/>
     * 点击完毕时 把要跳转到的题目的id返回
     */
    private void returnResult(int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        // -1 is Activity.RESULT_OK, so the caller can read id from the returned intent and move to
        // that question.
        this.setResult(-1, intent);
        finish();
    }

    /**
     * 提交答案
     * 提交答案完毕之后跳入总结
     */
    private void submitAnswers(List LX, View view) {
        for (int i = 0; i < LX.size(); i++) {
            ((TionWrokBean.DataBean.ListBeanX) LX.get(i)).isIsdo();
        }
        BasePresenter<IAppRequest> request = new TotalWrokPresenter(new TotalCall());
        // The map is a field reused on every tap, so clearing it first keeps keys from an earlier
        // attempt out of this request.
        map.clear();
        map.put("id", id);
        // The token is read from the stored user data; a missing value is put as null.
        map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
        if (type.equals("3")) {
            map.put("workId", String.valueOf(id));
        } else {
            map.put("workId", String.valueOf(bid));
        }
        map.put("type", type);
        map.put("requestType", "安卓");
        try {
            // The parameters go out as a JSON string encrypted with AesUtils; if encryption
            // throws, the error is only printed and no request is made.
            request.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {

        /*
         * 主动结束页面
         * */
        back.setOnClickListener(view -> closePage(view));
        /*
         * 显示对应的标题和存在的习题（起始位置）
         * */
        int id = getIntent().getIntExtra("size", -1);
        bid = getIntent().getIntExtra("bid", -1);

        String json = getIntent().getStringExtra("list");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        this.id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        timu.setText("" + name);
        textname.setText("" + title);
        // A TypeToken keeps the generic element type, so Gson builds ListBeanX objects instead of
        // plain maps.
        Type listType = new TypeToken<List<TionWrokBean.DataBean.ListBeanX>>() {
        }.getType();
        List<TionWrokBean.DataBean.ListBeanX> listBeanXES = new Gson().fromJson(json, listType);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        QuestionAdapter questionAdapter = new QuestionAdapter(this, id);
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setDate(listBeanXES);
        // 处理界面点击事件
        questionAdapter.setonclickliener(position -> returnResult(position));
        tj_btn.setOnClickListener(v -> submitAnswers(listBeanXES, v));
    }

    @Override
    public void destoryData() {

    }

    /**
     * Receives the submit outcome; its constructor is private, so only LastActivity creates it.
     */
    public class TotalCall implements DataCall<String> {

        private TotalCall() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("单章作业提交：" + data);
            Intent intent = new Intent(LastActivity.this, TotalActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("data", data);
            LastActivity.this.startActivity(intent);
            // Finishing the static HomeWorkActivity reference as well means Back from the summary
            // does not lead back to the homework screens.
            HomeWorkActivity.getThis.finish();
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
            ToastUtils.showToast(LastActivity.this, "作业提交失败");
            LogUtils.e("单章作业提交：" + e.toString());

        }
    }
}
