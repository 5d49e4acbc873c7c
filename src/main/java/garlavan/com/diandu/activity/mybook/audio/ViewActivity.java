/*
 * Activity that only shows the activity_view layout; its view setup and data teardown hooks do
 * nothing.
 */
package garlavan.com.diandu.activity.mybook.audio;

import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseActivity;

public class ViewActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
      return R.layout.activity_view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void destoryData() {

    }
}
