/*
 * Shows one entry chosen by id from a JSON list passed in the Intent, then asks the server whether
 * the current user already has it. initView picks the entry from the "data" extra and fills the
 * cover, price and name. It sends coverId and token through CatalogUeListPresenter.
 * CallBack.success stores the returned user object in the shared user field, and onViewClicked
 * reads that field: it decides whether goumai opens WorkDActivity, and whether trytype opens
 * CatalogUeActivity with workis "true" plus a history entry under the "WorkTime" preference, or
 * with workis "false".
 */
package garlavan.com.diandu.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.CatalogUeListBean;
import garlavan.com.diandu.bean.WroksBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.CatalogUeListPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkActivity extends BaseActivity {


    @BindView(R.id.simpleDraweeView)
    public SimpleDraweeView simpleDraweeView;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.trytype)
    public TextView trytype;
    /**
     * Kept as the raw string extra so it can be forwarded unchanged to WorkDActivity along with
     * data.
     */
    public String id;
    @BindView(R.id.goumai)
    public Button goumai;
    public String data;
    private WroksBean.DataBean dataBean;
    /**
     * Null until CallBack.success sets it from the response; onViewClicked treats null as "not
     * owned".
     */
    private Object user;


    @Override
    public int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        data = getIntent().getStringExtra("data");
        // The "id" extra must be a decimal integer string, because Integer.parseInt throws on null
        // or non-numeric text.
        int i = Integer.parseInt(id);
        List<WroksBean.DataBean> data1 = new Gson().fromJson(data, WroksBean.class).getData();

        // The loop has no break, so if several entries share the id the last one is kept; for ids
        // [4, 7, 7] and id 7, the third entry wins.
        for (int j = 0; j < data1.size(); j++) {
            if (data1.get(j).getId() == i) {
                dataBean = data1.get(j);
            }
        }
        simpleDraweeView.setImageURI(dataBean.getWorkCover());
        price.setText(dataBean.getPrice()+"");
        name.setText(dataBean.getName());

        // The callback is created here, so the user field is filled asynchronously after initView
        // returns.
        BasePresenter<IAppRequest> catalogUe = new CatalogUeListPresenter(new CallBack());
        Map map = new HashMap();
        map.put("coverId",dataBean.getId()+"");
        // The token comes from the "Token" key of the getUser_2 preferences, defaulting to null
        // when it was never stored.
        map.put("token",BaseApplication.getUser_2().getString("Token",null));

        // The map is turned into JSON by JsonUtil and passed through AesUtils.Encrypt before
        // reqeust; any exception is only printed, so user stays null and the button texts stay as
        // laid out.
        try {
            catalogUe.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destoryData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.back, R.id.goumai, R.id.guanzhu, R.id.trytype})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Only acts while user is null; once the response reports a user, this tap does
            // nothing.
            case R.id.goumai:
                if (user == null){
                    Intent intent = new Intent(this,WorkDActivity.class);
                    intent.putExtra("data",data);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }

                break;
            case R.id.guanzhu:
                break;
            // Both branches open CatalogUeActivity with the same extras except workis, which is
            // the string "true" or "false" depending on whether user was set.
            case R.id.trytype:
                if (user != null){
                    Intent intent = new Intent(this,CatalogUeActivity.class);
                    intent.putExtra("id", dataBean.getId()+"");
                    intent.putExtra("name", dataBean.getName());
                    intent.putExtra("workis", "true");
                    intent.putExtra("labelId",dataBean.getLabelId());
                    intent.putExtra("experience",dataBean.getExperience());

                    startActivity(intent);
                    //添加数据结构
                    String s1 = BaseApplication.getWorkTime().getString("WorkTime", "");
                    // The new entry is prepended without removing duplicates: stored [A, B] plus a
                    // tap on C gives [C, A, B], and tapping A afterwards gives [A, C, A, B].
                    if (s1.length() > 0) {
                        Type type = new TypeToken<List<WroksBean.DataBean>>() {
                        }.getType();
                        List<WroksBean.DataBean> list = new Gson().fromJson(s1, type);
                        List<WroksBean.DataBean> list1 = new ArrayList<>();
                        list1.add(dataBean);
                        list1.addAll(list);
                        String s = new Gson().toJson(list1);
                        // commit writes synchronously on this thread before the handler returns.
                        BaseApplication.getWorkTime().edit().putString("WorkTime", s).commit();
                    } else {
                        List<WroksBean.DataBean> list1 = new ArrayList<>();
                        list1.add(dataBean);
                        String s = new Gson().toJson(list1);
                        BaseApplication.getWorkTime().edit().putString("WorkTime", s).commit();
                    }
                }else {
                    Intent intent = new Intent(this,CatalogUeActivity.class);
                    intent.putExtra("id", dataBean.getId()+"");
                    intent.putExtra("name", dataBean.getName());
                    intent.putExtra("workis", "false");
                    intent.putExtra("labelId",dataBean.getLabelId());
                    intent.putExtra("experience",dataBean.getExperience());
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Inner class so success can write WorkActivity's user field and views; the private
     * constructor limits creation to WorkActivity.
     */
    public class CallBack implements DataCall<String>{

        private CallBack() {
        }

        @Override
        public void success(String data,Object... args) {
            LogUtils.e(data);
            CatalogUeListBean catalogUeListBean = new Gson().fromJson(data, CatalogUeListBean.class);
            // Taps made before this runs see user as null and take the not-owned paths.
            user = catalogUeListBean.getData().getUser();
            // Only a non-null user changes the two labels; a null user leaves the layout text, and
            // a failed request changes nothing because fail is empty.
            if (user != null){
                goumai.setText("已购买");
                trytype.setText("立即学习");
            }
        }

        @Override
        public void fail(ApiException e,Object... args) {

        }
    }
}
