/*
 * Pages work assignments two at a time in a ViewPager. Each page inflates one layout with a left
 * and a right card, filled from list entries position*2 and position*2+1. getCount rounds the
 * entry count up to whole pages, and instantiateItem hides the right card when the last page has
 * only one entry. Each card shows a status label from getTypes, a subject background from
 * getLabelId and the name, and a tap forwards that entry's details to the onclik callback. The
 * caller supplies the list and the callback through setData and setonclickliener.
 */
package garlavan.com.diandu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.WroksBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherSyncAdapter extends PagerAdapter {
    /**
     * Called on every card tap without a null check, so it must be set before any card can be
     * tapped.
     */
    public onclik onclik;
    public List<WroksBean.DataBean> list=new ArrayList<>();
    private boolean isMultiScr;

    public TeacherSyncAdapter(boolean isMultiScr) {
        this.isMultiScr=isMultiScr;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page root inflated in instantiateItem is a LinearLayout, so the key object can be
        // cast and removed directly.
        container.removeView((LinearLayout) object);
    }

    // Two items are shown per page
    @Override
    public int getCount() {
        // The count is size/2 rounded up: for 5 entries, 5/2 is 2 and the remainder adds 1, giving
        // 3 pages, while an empty list gives 0 pages.
        int i=list.size()/2;
        if (list.size()%2==0){
            return  list.size()/2;
        }else {
            return (list.size()/2)+1;
        }

    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without a parent and then added to the container, so the same view serves as
        // both the page and the key object compared in isViewFromObject.
        final LinearLayout localView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.sync_teacher_adapter, null);
        RelativeLayout relativeLayout=localView.findViewById(R.id.relative_image);
        TextView xzy=localView.findViewById(R.id.xzy);

        LinearLayout layout=localView.findViewById(R.id.linn1);
        TextView  name=localView.findViewById(R.id.name);
        TextView  bookIntro=localView.findViewById(R.id.bookIntro);
        TextView  work_type=localView.findViewById(R.id.work_type);
        // Status values 0 to 3 each select one of four labels; any other value leaves the text as
        // the layout defines it.
        if (list.get(position*2).getTypes()==0){
            work_type.setText("(未完成)");
        }else if (list.get(position*2).getTypes()==1){
            work_type.setText("(批改中)");
        }else if (list.get(position*2).getTypes()==2){
            work_type.setText("(需订正)");
        }else if (list.get(position*2).getTypes()==3){
            work_type.setText("(已完成)");
        }
        // Label ids 1, 2, 3 and 6 each pick a subject background; any other id keeps the layout's
        // own background.
        if (list.get(position*2).getLabelId()==1){
            relativeLayout.setBackgroundResource(R.drawable.language);
        }else if (list.get(position*2).getLabelId()==2){
            relativeLayout.setBackgroundResource(R.drawable.mathematics);
        }else if (list.get(position*2).getLabelId()==3){
            relativeLayout.setBackgroundResource(R.drawable.english);
        }else if (list.get(position*2).getLabelId()==6){
            relativeLayout.setBackgroundResource(R.drawable.science);
        }
        name.setText(list.get(position*2).getName());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time by the index captured at build time, and the
                // callback receives getType, a different getter from the getTypes used for the
                // label.
                onclik.onclick(list.get(position*2).getId(),list.get(position*2).getName(), list.get(position*2).getType(), list.get(position*2).getLabelId(), list.get(position*2).getDeadlines());
            }
        });

        RelativeLayout relativeLayout1=localView.findViewById(R.id.relative_image1);
        TextView xzy1=localView.findViewById(R.id.xzy1);

        LinearLayout layout1=localView.findViewById(R.id.layout);
        TextView  name1=localView.findViewById(R.id.name1);
        TextView  bookIntro1=localView.findViewById(R.id.bookIntro1);
        TextView  work_type1=localView.findViewById(R.id.work_type1);


        // The right card is filled only if an entry follows the left one: with 5 entries, page 2
        // has index 4 on the left, index 5 is out of range, and the card is hidden.
        if (list.size()>position*2+1){
            if (list.get(position*2+1).getTypes()==0){
                work_type1.setText("(未完成)");
            }else if (list.get(position*2+1).getTypes()==1){
                work_type1.setText("(批改中)");
            }else if (list.get(position*2+1).getTypes()==2){
                work_type1.setText("(需订正)");
            }else if (list.get(position*2+1).getTypes()==3){
                work_type1.setText("(已完成)");
            }
            if (list.get(position*2+1).getLabelId()==1){
                relativeLayout1.setBackgroundResource(R.drawable.language);
            }else if (list.get(position*2+1).getLabelId()==2){
                relativeLayout1.setBackgroundResource(R.drawable.mathematics);
            }else if (list.get(position*2+1).getLabelId()==3){
                relativeLayout1.setBackgroundResource(R.drawable.english);
            }else if (list.get(position*2+1).getLabelId()==6){
                relativeLayout1.setBackgroundResource(R.drawable.science);
            }
            name1.setText(list.get(position*2+1).getName());
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclik.onclick(list.get(position*2+1).getId(),list.get(position*2+1).getName(), list.get(position*2+1).getType(), list.get(position*2+1).getLabelId(), list.get(position*2+1).getDeadlines());
                }
            });
        }else {
            // R.id.layout is the view also held in layout1, so the whole right card disappears.
            localView.findViewById(R.id.layout).setVisibility(View.GONE);
        }

        container.addView(localView);

        return localView;
    }

    /**
     * Only the reference is replaced; the pager picks up a new page count only after
     * notifyDataSetChanged is called on this adapter.
     */
    public void setData(List<WroksBean.DataBean> list) {
        this.list=list;
    }
    public interface onclik{
        void onclick(int id,String name,int type,int labelid,String Deadlines);
    }

    public void setonclickliener(TeacherSyncAdapter.onclik onclik) {
        this.onclik=onclik;
    }
}
