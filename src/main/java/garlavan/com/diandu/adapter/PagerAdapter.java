/*
 * Pages a ViewPager through a fixed list of views built by the caller. Each view serves as its own
 * page key: instantiateItem attaches the view at that index and returns it, isViewFromObject
 * compares by identity, and destroyItem detaches the same view. The views are reused rather than
 * rebuilt.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public ArrayList<View> list=new ArrayList<>();
    public Context context;

    public PagerAdapter(ArrayList<View> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view==o;
    }

}
