/*
 * Shows a screen with an image and three text fields bound by ButterKnife; initView fills nothing,
 * and the back view closes the screen.
 */
package garlavan.com.diandu.activity.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseActivity;

public class YesActivity extends BaseActivity {
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.zhifu)
    public TextView zhifu;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.time2)
    public TextView time2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yes;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and connects the four view fields and the back handler through
        // YesActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void destoryData() {

    }

    /**
     * Only closes this activity; it returns no result.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
