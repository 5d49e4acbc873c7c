/*
 * Full-screen image viewer. PageAdapter pages through the taskImgs list, starting at the index
 * given in the "id" extra, and a counter shows the 1-based position over the total. Tapping a page
 * closes the screen, and the long-press listener is set to do nothing.
 */
package garlavan.com.diandu.activity.homework;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.adapter.PageAdapter;
import garlavan.com.diandu.common.core.BaseActivity;

/**
 * 查看大图：左右滑动，双指或双击缩放，单击返回
 */
public class ImageBigActivity extends BaseActivity {

    @Override
    public void initView() {
        ArrayList<String> taskImgs = getIntent().getStringArrayListExtra("taskImgs");
        int id = getIntent().getIntExtra("id", 0);
        ViewPager viewPager = findViewById(R.id.viewPager);
        TextView number = findViewById(R.id.number);
        PageAdapter adapter = new PageAdapter(taskImgs, this);
        adapter.listener = position -> finish();
        adapter.listenerlong = url -> {
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the first of 5 images shows "1/5".
                number.setText((position + 1) + "/" + adapter.getCount());
            }
        });
        viewPager.setCurrentItem(id);
        // Set by hand because setCurrentItem does not call onPageSelected when the item does not
        // change. For example, with id 0 on a fresh pager the counter would otherwise stay empty.
        number.setText((id + 1) + "/" + adapter.getCount());
    }

    @Override
    public void destoryData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_big;
    }
}
