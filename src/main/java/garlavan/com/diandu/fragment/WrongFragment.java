/*
 * Shows the wrong-answer summary: a non-scrolling list of labels and a pie chart of unanswered,
 * correct and wrong counts. On each resume the stored token is encrypted and sent to
 * MistakesIndexPresenter. WorkRankingCall keeps the returned data in data1 and calls init, which
 * rebuilds the list and replaces the chart. onPause removes the chart, and init removes the
 * previous chart before adding a new one, so charts do not pile up across resumes. Tapping a label
 * opens WrongActivity for that label.
 */
package garlavan.com.diandu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.view.PieChart;
import garlavan.com.diandu.activity.wrong.HistoryActivity;
import garlavan.com.diandu.activity.wrong.WrongActivity;
import garlavan.com.diandu.activity.wrong.adapter.WrongAdapter;
import garlavan.com.diandu.bean.MessageWrap;
import garlavan.com.diandu.bean.PieChartBean;
import garlavan.com.diandu.bean.WrongBean;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.MistakesIndexPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 错题
 */

public class WrongFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.layout)
    public RelativeLayout layout;
    /**
     * Created fresh in each init and added to layout. It is kept here so the next init and onPause
     * can remove it.
     */
    private PieChart pieChart;

    /**
     * Holds the latest response data. It is set only in WorkRankingCall.success and read by init,
     * so init must not run before a successful response.
     */
    private WrongBean.DataBean data1;
    public Map<String, String> map = new HashMap<String, String>();


    @Override
    public void initView() {
    }

    /**
     * 点击跳转
     *
     * @param type      错题类型
     * @param labelName 标签名称
     */
    private void startWrongActivity(int type, String labelName) {
        // type is sent as a string and the label gets 错题 appended: type 2 with label A gives the
        // extras "2" and "A错题". The view extra is always "1".
        Intent intent = new Intent(getActivity(), WrongActivity.class);
        intent.putExtra("type", String.valueOf(type));
        intent.putExtra("view", "1");
        intent.putExtra("labelName", labelName + "错题");
        startActivity(intent);
    }

    /**
     * 初始化
     */
    private void init() {


        //设置列表为不可滑动模式

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            // Returning false stops the list from scrolling vertically by itself.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is rebuilt on every response and fed the labels from data1. The first value
        // the click callback passes back is used directly as the wrong-answer type.
        final WrongAdapter adapter = new WrongAdapter(getContext(), 1);
        recyclerView.setAdapter(adapter);

        adapter.setData(data1.getHzLabel());


        adapter.setOnClickListeners((pos1, labelName) -> {
            startWrongActivity(pos1, labelName);

        });


        layout.removeView(pieChart);
        final int rightFalse = data1.getRightFalse();

        final int rightTrue = data1.getRightTrue();

        final int i = data1.getImplement();

        // i1 is the total: the implement count plus the right and wrong counts.
        final int i1 = i + rightFalse + rightTrue;


        // When no question has been answered, the chart uses fixed equal thirds (33.3333, 33.3333
        // and 33.3334, which sum to 100) with zero-count labels. This also avoids dividing by a
        // total that may be zero.
        if (rightFalse == 0 && rightTrue == 0) {
            List<PieChartBean> list = new ArrayList<>();
            PieChartBean bean1 = new PieChartBean("未做0题", (float) 33.3333, R.color.q4);
            PieChartBean bean2 = new PieChartBean("答对0题", (float) 33.3333, R.color.q9);
            PieChartBean bean3 = new PieChartBean("答错0题", (float) 33.3334, R.color.q7);
            list.add(bean1);
            list.add(bean2);
            list.add(bean3);
            pieChart = new PieChart(getActivity());
            pieChart.setDate(list);

            layout.addView(pieChart);
        } else {
            // i2 comes out equal to implement again, because the two counts added into i1 are
            // subtracted back out. Each slice is its count divided by i1, times 100. For example,
            // implement 5, right 3 and wrong 2 give i1 = 10 and slices of 50, 30 and 20.
            final int i2 = i1 - rightFalse - rightTrue;

            float v = (float) rightFalse;
            float r = (float) rightTrue;
            float r1 = (float) i2;
            List<PieChartBean> list = new ArrayList<>();
            PieChartBean bean1 = new PieChartBean("未做" + i2 + "题", r1 / i1 * 100, R.color.q4);
            PieChartBean bean2 = new PieChartBean("答对" + rightTrue + "题", r / i1 * 100, R.color.q9);
            PieChartBean bean3 = new PieChartBean("答错" + rightFalse + "题", v / i1 * 100, R.color.q7);
            list.add(bean1);
            list.add(bean2);
            list.add(bean3);
            pieChart = new PieChart(getActivity());
            pieChart.setDate(list);

            layout.addView(pieChart);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


        if (!hidden) {

            // Each time the tab is shown, a sticky MessageWrap is posted to the default EventBus,
            // so a subscriber that registers later still receives the latest one.
            EventBus.getDefault().postSticky(new MessageWrap("用户进入错题库"));
        }
    }


    /**
     * 跳转
     */
    @OnClick(R.id.dingzheng)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dingzheng:
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once the chart is removed here, it only reappears after the next resume's request
        // succeeds.
        layout.removeView(pieChart);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wrong_activity;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter and callback are made on every resume, and the token, possibly null,
        // goes under "userToken". An exception while building, encrypting or sending is only
        // printed.
        BasePresenter<IAppRequest> basePresenter = new MistakesIndexPresenter(new WorkRankingCall());
        map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
        try {

            String paramMap = JsonUtil.parseMapToJson(map);

            String s = AesUtils.Encrypt(paramMap);

            basePresenter.reqeust(s);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public class WorkRankingCall implements DataCall<String> {

        /**
         * The constructor is private, so only WrongFragment can create this callback, as onResume
         * does.
         */
        private WorkRankingCall() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("错题库首页：" + data);
            WrongBean msg = new Gson().fromJson(data, WrongBean.class);
            data1 = msg.getData();

            //刷新主布局
            init();
        }

        /**
         * A failure changes nothing here. Because onPause removed the chart, no chart is shown
         * until a later success.
         */
        @Override
        public void fail(ApiException e, Object... args) {

        }
    }

}
