/*
 * Shows the signed-in user's profile summary (avatar, name, grade and coin balance) and a menu
 * that opens other screens. Each time the page resumes, is shown again, or is pulled to refresh or
 * load more, init builds a presenter and sends it the stored token as encrypted JSON. On success
 * it fills the views and caches the profile in the preferences from BaseApplication.getUser_2. On
 * failure it shows the cached name, grade and type instead, so the fallback only has content after
 * at least one success. The type value decides whether the dls entry is shown.
 */
package garlavan.com.diandu.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.login.UserActivity;
import garlavan.com.diandu.activity.my.AgentActivity;
import garlavan.com.diandu.activity.my.MyOrderActivity;
import garlavan.com.diandu.activity.my.RechargeActivity;
import garlavan.com.diandu.activity.my.SetUpActivity;
import garlavan.com.diandu.activity.my.UpdataActivity;
import garlavan.com.diandu.bean.SelectBean;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.SelectPresenter;

import java.util.HashMap;
import java.util.Map;

public class MyFragment extends BaseFragment {


    /**
     * The views below are set by MyFragment_ViewBinding when the layout is bound and set back to
     * null on unbind, so they can only be used between those two points.
     */
    @BindView(R.id.touxiang)
    public SimpleDraweeView touxiang;
    @BindView(R.id.releat)
    public RelativeLayout releat;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.nianji)
    public TextView nianji;
    @BindView(R.id.qian)
    public TextView qian;
    @BindView(R.id.dls)
    public RelativeLayout dls;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private SelectPresenter selectPresenter;

    /**
     * Holds the request parameters and lives as long as the fragment. Each init overwrites the
     * "token" entry instead of adding a new one.
     */
    public Map<String, String> map = new HashMap<String, String>();

    @Override
    public void initView() {

        // Pull-to-refresh and load-more both just repeat the profile request. The indicator is
        // told to close after 1000 ms, whatever the request's outcome.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                init();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                refreshLayout.finishLoadMore(1000);
                init();

            }
        });

    }


    //当显示或隐藏Fragment时会调用此方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


        // When hidden, the status bar switches to colour bf. When shown again, the profile is
        // fetched again and the bar uses l2, so returning to this tab always refreshes it.
        if (hidden) {
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.bf));

        } else {
            init();
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.l2));


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, including on return from any screen started by
        // onViewClicked.
        init();

    }

    /**
     * 初始化
     */
    private void init() {

        // A new presenter and callback are created on every call, and the previous presenter in
        // the field is simply replaced.
        selectPresenter = new SelectPresenter(new DataCall<String>() {


            @Override
            public void success(String date, Object... args) {
                LogUtils.e(date + "+++++");
                SelectBean bean = new Gson().fromJson(date, SelectBean.class);

                SelectBean.DataBean data = bean.getData();

                touxiang.setImageURI(data.getPicture());
                name.setText(data.getName());
                nianji.setText(data.getGradeName());
                // The balance is saved as a string under "Money" in its own commit, before the
                // other fields. commit writes synchronously on the calling thread.
                SharedPreferences.Editor edit1 = BaseApplication.getUser_2().edit();
                edit1.putString("Money", String.valueOf(data.getMoney()));
                edit1.commit();
                qian.setText("我的学习币：" + data.getMoney());


                // These keys form the cache that fail() reads; it reads back only "Name", "nianji"
                // and "type". Apart from type, numeric values are stored as strings through
                // concatenation or String.valueOf, so a value of 0 is saved as "0".
                SharedPreferences.Editor edit = BaseApplication.getUser_2().edit();
                edit.putString("Picture", data.getPicture());
                edit.putString("Name", data.getName());
                // Sex code 1 stores 男; every other code, including 0, stores 女.
                if (data.getSex() == 1) {
                    edit.putString("Sex", "男");

                } else {
                    edit.putString("Sex", "女");
                }
                edit.putString("nianji", data.getGradeName());
                edit.putInt("type", data.getType());
                edit.putString("earnings", "" + data.getEarnings());
                edit.putString("bankcrad", "" + data.getIdCard());
                edit.putString("bankName", "" + data.getBankName());
                edit.putString("Grade", String.valueOf(data.getGrade()));
                edit.commit();
                // Type 1 shows the dls entry. Any other type hides it.
                if (data.getType() == 1) {
                    dls.setVisibility(View.VISIBLE);
                } else {
                    dls.setVisibility(View.GONE);
                }

            }

            @Override
            public void fail(ApiException e, Object... args) {
                SharedPreferences sp = BaseApplication.getUser_2();
                String nianji1 = sp.getString("nianji", "");
                String Name = sp.getString("Name", "");
                // A value of -1 means no type was cached. Any value other than 1 leaves dls at its
                // current visibility, because this branch only ever shows it.
                int type = sp.getInt("type", -1);
                name.setText("" + Name);
                nianji.setText(nianji1);
                if (type == 1) {
                    dls.setVisibility(View.VISIBLE);
                }

            }
        });


        // The token may be null if none was saved, and it goes into the map unchanged. The JSON is
        // passed through AesUtils.Encrypt before the request. Any exception here is only printed,
        // and the views keep their previous content.
        String string = BaseApplication.getUser_2().getString("Token", null);
        map.put("token", string);
        try {
            String paramMap = JsonUtil.parseMapToJson(map);
            String s = AesUtils.Encrypt(paramMap);
            selectPresenter.reqeust(s);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.my_activity;
    }

    @Override
    public String getPageName() {
        return "my";
    }


    /**
     * The five profile views (name, nianji, releat, touxiang and ziliao) all open UserActivity.
     * Each of the other ids opens one screen of its own.
     */
    @OnClick({R.id.dingdan, R.id.set, R.id.chongzhi, R.id.book, R.id.dls, R.id.name, R.id.nianji, R.id.releat, R.id.touxiang, R.id.ziliao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name:
            case R.id.nianji:
            case R.id.releat:
            case R.id.touxiang:
            case R.id.ziliao:
                startActivity(new Intent(getActivity(), UserActivity.class));

                break;
            case R.id.dls:

                startActivity(new Intent(getActivity(), AgentActivity.class));

                break;
            case R.id.book:
                startActivity(new Intent(getActivity(), UpdataActivity.class));
                break;
            case R.id.chongzhi:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.dingdan:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.set:
                startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
        }
    }
}
