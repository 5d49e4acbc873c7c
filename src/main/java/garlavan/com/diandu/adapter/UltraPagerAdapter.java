/*
 * Builds one banner page per Banner entry, each loading that entry's book cover URI into a Fresco
 * SimpleDraweeView.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.Banner;

import java.util.List;

public class UltraPagerAdapter extends PagerAdapter {
    private  boolean isMultiScr;
   /**
    * Stored as passed to the constructor, and getCount reads its size on each call, so it must be
    * non-null and any change must be followed by notifyDataSetChanged.
    */
   public List<Banner> list;
    public Context context;

    public UltraPagerAdapter(Context context, boolean isMultiScr, List<Banner> list) {
        this.isMultiScr=isMultiScr;
        this.list=list;
        this.context=context;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Matches the LinearLayout root created in instantiateItem.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without a parent and then added to the container, so the page view is also the
        // key object checked in isViewFromObject.
        final LinearLayout localView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.banner_adapter, null);
        SimpleDraweeView sd=localView.findViewById(R.id.simpleDraweeView);
        sd.setImageURI(list.get(position).getBookCover());
        container.addView(localView);
        return localView;
    }
}
