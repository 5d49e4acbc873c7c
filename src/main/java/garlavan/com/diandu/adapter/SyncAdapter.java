/*
 * Pages a ViewPager through a list of works two at a time, building each page from the
 * sync_adapter layout on demand. The page count is half the list size rounded up. Each page fills
 * its first slot from index position*2 and its second from position*2+1, hiding the second slot
 * when that index runs past the end. Because getItemPosition returns POSITION_NONE, the notify in
 * setData destroys and re-instantiates every page. Taps on either slot report that work's id,
 * name, experience and label id to the onclik callback.
 */
package garlavan.com.diandu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.WroksBean;

import java.util.ArrayList;
import java.util.List;

public class SyncAdapter extends androidx.viewpager.widget.PagerAdapter {

    public List<WroksBean.DataBean> list=new ArrayList<>();
    private boolean isMultiScr;

    public SyncAdapter(boolean multi){
        this.isMultiScr=multi;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout)object);
    }

    @Override
    public int getCount() {
        // Rounding up keeps an odd last item: 5 works give 5/2 = 2, plus 1 for the remainder, so 3
        // pages, the last holding only index 4.
        int half=list.size()/2;
        if(list.size()%2==0){
            return list.size()/2;
        }else {
            return list.size()/2+1;
        }

    }

    // each page shows two works: position*2 and position*2+1
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // A fresh layout is inflated for every page, so no view state carries over between pages
        // and the hint visibility only ever needs to be turned off.
        final LinearLayout layout=(LinearLayout)LayoutInflater.from(container.getContext()).inflate(R.layout.sync_adapter,null);
        SimpleDraweeView simpleDraweeView1=layout.findViewById(R.id.simpleDraweeView);
        TextView xzy1=layout.findViewById(R.id.xzy);
        LinearLayout lin1=layout.findViewById(R.id.lin1);
        TextView name1=layout.findViewById(R.id.name);
        TextView bookInton1=layout.findViewById(R.id.bookIntro);
        TextView hint=layout.findViewById(R.id.hint);
        simpleDraweeView1.setImageURI(list.get(position*2).getWorkCover());
        name1.setText(list.get(position*2).getName());
        if(list.get(position*2).getHint()==0){
            hint.setVisibility(View.GONE);
        }else {
            hint.setText(list.get(position*2).getHint()+"");
        }

        lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclik.onclick(list.get(position*2).getId(),
                        list.get(position*2).getName(),
                        list.get(position*2).getExperience(),
                        list.get(position*2).getLabelId());
            }
        });
        SimpleDraweeView simpleDraweeView2=layout.findViewById(R.id.simpleDraweeView1);
        TextView xzy2=layout.findViewById(R.id.xzy1);
        LinearLayout lin2=layout.findViewById(R.id.layout);
        TextView name2=layout.findViewById(R.id.name1);
        TextView bookInton2=layout.findViewById(R.id.bookIntro1);
        TextView hint1=layout.findViewById(R.id.hint1);
        // For page 2 of a 5-item list, position*2+1 is 5, which is not less than 5, so the else
        // branch runs.
        if(list.size()>position*2+1){
            simpleDraweeView2.setImageURI(list.get(position*2+1).getWorkCover());
            name2.setText(list.get(position*2+1).getName());
            if(list.get(position*2+1).getHint()==0){
                hint1.setVisibility(View.GONE);
            }else {
                hint1.setText(list.get(position*2+1).getHint()+"");
            }

            lin2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclik.onclick(list.get(position*2+1).getId(),
                            list.get(position*2+1).getName(),
                            list.get(position*2+1).getExperience(),
                            list.get(position*2+1).getLabelId());
                }
            });
        }else {
            // R.id.layout is the same view as lin2, so this hides the whole second slot, including
            // its cover and name.
            layout.findViewById(R.id.layout).setVisibility(View.GONE);
        }




        container.addView(layout);

        // The returned layout is the page key: isViewFromObject matches it by identity, and
        // destroyItem casts it back to LinearLayout to remove it.
        return layout;


    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view==o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt on every data change so they always reflect the current list.
        return POSITION_NONE;
    }

    public void setData(List<WroksBean.DataBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    public onclik onclik;
    public void setonclickliener(onclik onclik){
        this.onclik=onclik;
    }
    public interface onclik{
        void onclick(int workid,String name,int time,int isMy);
    }
}
