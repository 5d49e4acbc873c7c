/*
 * Pages through a list of image URLs in a ViewPager, building one PhotoView per page in
 * instantiateItem. That view is returned as the page key itself, which isViewFromObject matches by
 * identity and destroyItem removes from the container. A tap reports the page position and a long
 * press reports the page URL, each through a public listener field.
 */
package garlavan.com.diandu.activity.homework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import garlavan.com.diandu.activity.homework.view.PhotoView;

import java.util.List;

public class PageAdapter extends PagerAdapter {
    public Context context;
    public List<String> imagesUrl;
    public PageAdapter(List<String> imagesUrl,Context context) {
        this.imagesUrl = imagesUrl;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imagesUrl == null ? 0 : imagesUrl.size() == 0 ? 0 : imagesUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final String url = imagesUrl.get(position);
        PhotoView view = new PhotoView(context);
        view.enable();
        Glide.with(context).load(url).into(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be assigned before any page is tapped.
                listener.click(position);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listenerlong.clicks(url);
                // Returning true consumes the long press so no click follows; listenerlong must
                // already be assigned.
                return true;
            }
        });
        container.addView(view);
        return view;
    }


    public interface OnItemListener {
        void click(int position);
    }
    public OnItemListener listener;
    public OnItemLongListener listenerlong;

    public  interface OnItemLongListener
    {
        void clicks(String url);
    }


}
