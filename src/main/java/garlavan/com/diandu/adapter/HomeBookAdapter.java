/*
 * Runs a banner ViewPager with one page per book; each page shows only a cover image, and a tap on
 * it is reported through the onclik callback. It prefers the BeanDao list daoBeans whenever that
 * list has entries and falls back to the BookList.DataBean list otherwise, with getCount and
 * instantiateItem making the same choice. Setting either list does not notify the pager, so the
 * caller decides when the new data appears.
 */
package garlavan.com.diandu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.BookList;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.dao.BeanDao;

import java.util.ArrayList;
import java.util.List;

public class HomeBookAdapter extends PagerAdapter {
    public List<BookList.DataBean> list = new ArrayList<>();
    private List<BeanDao> daoBeans = new ArrayList<>();
    private boolean isMultiScr;

    public onclik onclik;

     public HomeBookAdapter( boolean isMultiScr) {
        this.isMultiScr = isMultiScr;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast matches the RelativeLayout root returned by instantiateItem.
        container.removeView((RelativeLayout)object);
    }

    @Override
    public int getCount() {
         // The count follows daoBeans whenever it is non-empty. list is counted only when daoBeans is
         // empty.
         if (daoBeans.size()>0){
             return daoBeans.size();
         }else {
             return list.size();
         }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.banner_adapter, null);
         // With daoBeans present, typeInteger is always stored as 0. The callback receives the
         // page position plus experience, time and label id parsed from strings; parseInt and
         // parseLong throw NumberFormatException on non-numeric text.
         if (daoBeans.size()>0){
             SimpleDraweeView simpleDraweeView = inflate.findViewById(R.id.simpleDraweeView123);
             simpleDraweeView.setImageURI(daoBeans.get(position).getUrl());
             simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     BaseApplication.getBook().edit().putInt("typeInteger", 0).commit();
                     onclik.onclick(position,daoBeans.get(position).getName(),daoBeans.get(position).getId().intValue(),1,Integer.parseInt(daoBeans.get(position).getExperience()),Long.parseLong(daoBeans.get(position).getTime()),Integer.parseInt(daoBeans.get(position).getLabelId()));
                 }
             });
         }else {
             // When both lists are empty, getCount is 0 and the pager asks for no pages. If this
             // point is reached anyway, the guard leaves the banner without an image or click
             // handler.
             if (list.size()>0){
                 SimpleDraweeView simpleDraweeView = inflate.findViewById(R.id.simpleDraweeView123);
                 simpleDraweeView.setImageURI(list.get(position).getBroadCover());
                 simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         BaseApplication.getBook().edit().putInt("typeInteger", list.get(position).getTypeInteger()).commit();
                         // Here the stored typeInteger comes from the item and the fourth argument
                         // is 0. The first and sixth arguments are the fixed values 11111 and 111
                         // rather than the position and a parsed time.
                         onclik.onclick(11111,list.get(position).getName(),list.get(position).getId(),0,list.get(position).getExperience(),111,list.get(position).getLabelId());
                     }
                 });
             }
         }
        container.addView(inflate);

        return inflate;
    }

    /**
     * This only swaps the reference. The pager shows the new items after notifyDataSetChanged is
     * called on this adapter or the adapter is set on the pager again.
     */
    public void setData(List<BookList.DataBean> list) {
        this.list=list;
    }

    public void setData2(List<BeanDao> daoBeans) {
        this.daoBeans=daoBeans;
    }

    public void setonclickliener(onclik onclik) {
        this.onclik=onclik;
    }
    public interface onclik {
        void onclick(int i,String names,int id,int type,int jindu,long time,int lableId);
    }
}
