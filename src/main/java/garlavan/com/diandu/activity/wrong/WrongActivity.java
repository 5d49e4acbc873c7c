/*
 * Shows a list of wrong-answer items for one type and opens a type-specific screen for a tapped
 * item. initView reads the type, view mode and label from the intent and sends an encrypted JSON
 * request through MistaksListPresenter, and MistaksCall fills the adapter with the reply. A tap
 * sends a second request through WrokDetailsPresenter. WrokDetailsCall reads the question type
 * from that reply, and setType starts the matching activity with the raw JSON and the current
 * rights value.
 */
package garlavan.com.diandu.activity.wrong;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.wrong.activity.FiveActivity;
import garlavan.com.diandu.activity.wrong.activity.FourActivity;
import garlavan.com.diandu.activity.wrong.activity.OneActivity;
import garlavan.com.diandu.activity.wrong.activity.ThreeActivity;
import garlavan.com.diandu.activity.wrong.activity.TowActivity;
import garlavan.com.diandu.adapter.WrongAdapter;
import garlavan.com.diandu.bean.LigatrureBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.MistaksListPresenter;
import garlavan.com.diandu.presenter.WrokDetailsPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrongActivity extends BaseActivity {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private MistaksListPresenter presenter;
    private WrokDetailsPresenter wrokDetailsPresenter;
    private String type, labelName, views;
    private List<WrongBean.DataBean> data1;
    private WrongAdapter adapter;
    /**
     * This value goes to each detail screen. It starts at "2" and only the radio group changes it:
     * but11 sets "2" and but12 sets "0".
     */
    private String rights = "2";
    /**
     * Cached once in initView and used by setCheck; the item-tap handler reads the token from
     * storage again instead.
     */
    private String token;

    @Override
    public void initView() {
        // Binding must come first, because title, radioGroup and recyclerView are null until it
        // runs.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        views = getIntent().getStringExtra("view");
        labelName = getIntent().getStringExtra("labelName");
        token = BaseApplication.getUser_2().getString("Token", null);
        presenter = new MistaksListPresenter(new MistaksCall());
        title.setText(labelName);
        adapter = new WrongAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A view extra of "0" loads with rights "0" and hides the radio group, so the user cannot
        // switch lists; any other value loads with "2". The intent must carry this extra, since
        // equals is called on it directly.
        if (views.equals("0")) {
            setCheck("0");
            radioGroup.setVisibility(View.GONE);
        } else {
            setCheck("2");
        }
        // The listener is attached after the first request, so the initial load does not go
        // through it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.but11:
                        // Both buttons reload with rights "2"; they differ only in the rights
                        // field that is later passed to detail screens.
                        setCheck("2");
                        rights = "2";
                        break;
                    case R.id.but12:
                        setCheck("2");
                        rights = "0";
                        break;
                }
            }
        });
        adapter.setonclicklener(new WrongAdapter.setonclick() {
            @Override
            public void onclick(int workId, int id) {
                // A new presenter and callback are built on every tap.
                wrokDetailsPresenter = new WrokDetailsPresenter(new WrokDetailsCall());
                Map map = new HashMap();
                map.put("id", String.valueOf(id));
                map.put("workId", String.valueOf(workId));
                map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                try {
                    // The map becomes JSON and passes through AesUtils.Encrypt before the request;
                    // an exception is only printed, so no detail screen opens.
                    wrokDetailsPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destoryData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wrong;
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        finish();

    }

    /**
     * Builds the list request from the cached token, the given rights and the intent's type. The
     * parameter shadows the rights field, and this method leaves that field unchanged.
     */
    public void setCheck(String rights) {
        Map map = new HashMap();
        map.put("userToken", token);
        map.put("rights", rights);
        map.put("type", type);
        Log.e("已订正错题s", "rights=" + rights + ", type=" + type);
        try {
            presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按题目类型打开对应的错题页面
    private void setType(int type, String data) {
        LogUtils.e("错题类型选择" + type + "=====" + data);
        // Codes map to screens out of numeric order (4 opens OneActivity, 5 opens FourActivity); a
        // code not listed, such as 6, opens nothing.
        switch (type) {
            case 1:
                Intent intent1 = new Intent(WrongActivity.this, ThreeActivity.class);
                intent1.putExtra("data", data);
                intent1.putExtra("rights", rights);
                startActivity(intent1);
                break;
            case 2:
                Intent intent2 = new Intent(WrongActivity.this, TowActivity.class);
                intent2.putExtra("data", data);
                intent2.putExtra("rights", rights);
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(WrongActivity.this, FiveActivity.class);
                intent3.putExtra("data", data);
                intent3.putExtra("rights", rights);
                startActivity(intent3);
                break;
            case 5:
                Intent intent5 = new Intent(WrongActivity.this, FourActivity.class);
                intent5.putExtra("data", data);
                intent5.putExtra("rights", rights);
                startActivity(intent5);
                break;
            case 4:
                Intent intent6 = new Intent(WrongActivity.this, OneActivity.class);
                intent6.putExtra("data", data);
                intent6.putExtra("rights", rights);
                startActivity(intent6);
               break;
            case 7:
                Intent intent7 = new Intent(WrongActivity.this, SevenActivity.class);
                intent7.putExtra("data", data);
                intent7.putExtra("rights", rights);
                startActivity(intent7);
                break;
        }
    }

    public class WrokDetailsCall implements DataCall<String> {
        private WrokDetailsCall() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("错题：" + data);
            // The whole reply is parsed only to read hzWork's type; the next screen receives the
            // unparsed string.
            LigatrureBean bean = new Gson().fromJson(data, LigatrureBean.class);
            LigatrureBean.DataBean dataa = bean.getData();
            int type = dataa.getHzWork().getType();
            setType(type, data);

        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }

    public class MistaksCall implements DataCall<String> {
        private MistaksCall() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("已订正错题" + data);
            Gson gson = new Gson();
            WrongBean bean = gson.fromJson(data, WrongBean.class);
            data1 = bean.getData();
            // When the reply has no data, the adapter keeps the list it showed before.
            if (data1 != null) {
                adapter.setData(data1);
            }
        }

        @Override
        public void fail(ApiException e, Object... args) {
            LogUtils.e("" + e.getCode());
        }
    }

}
