/*
 * Shows pairs of images side by side. The pairs come from one of three sources: two TionWrokBean
 * lists, two LigatrureBean lists or two string arrays. getItemCount picks the source that sets the
 * row count, and onBindViewHolder loads both images of a row from the matching pair of lists.
 * After layout, it measures the on-screen bounds of the row's two containers. Each measured pair
 * is appended to coordList and coordList2, and both whole lists go to the registered setonclick
 * callback, so a listener has to be set before any row binds.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.adapter.Bean;
import garlavan.com.diandu.bean.LigatrureBean;
import garlavan.com.diandu.bean.TionWrokBean;

import java.util.ArrayList;
import java.util.List;

public class WAdapter extends RecyclerView.Adapter<garlavan.com.diandu.adapter.WAdapter.VH> {
    public setonclick setonclick;
    public Context context;

    public WAdapter(Context context) {
        this.context = context;
    }

    public List<TionWrokBean.DataBean.ListBeanX.ListBean> list=new ArrayList<>();
    public List<TionWrokBean.DataBean.ListBeanX.List1Bean> list1=new ArrayList<>();
    public List<LigatrureBean.DataBean.HzWorkBean.ListBean> data1=new ArrayList<>();
    public List<LigatrureBean.DataBean.HzWorkBean.List1Bean> data2=new ArrayList<>();
    /**
     * Null until the string overload of setData runs; getItemCount counts split1 only, and treats
     * null as zero rows.
     */
    public String[]split1, split2;
    /**
     * Screen rectangles of each bound row's layout1, in bind order; it grows by one entry per
     * bind, and nothing in this class clears it.
     */
    public List<Bean> coordList=new ArrayList<>();
    public List<Bean> coordList2=new ArrayList<>();

    @Override
    public int getItemCount() {
        // A source counts only with more than one entry, tried as list, then data1, then split1.
        // If neither list qualifies, split1 counts, or nothing when it was never set.
        if (list.size()>1){
            return  list.size();
        }else if (data1.size()>1) {
            return data1.size();
        }
        return split1 == null ? 0 : split1.length;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // Both lists of a source are read at the same position, so each list in the pair must be
        // at least as long as the row count.
        if (list1.size()>1){
            holder.image1.setImageURI(list.get(position).getUrl());
            holder.image2.setImageURI(list1.get(position).getUrl());
        }else if(data1.size()>1) {
            holder.image1.setImageURI(data1.get(position).getUrl());
            holder.image2.setImageURI(data2.get(position).getUrl());
        }
        // Posting delays the measurement until the row has been laid out; measured straight away,
        // getWidth and getHeight would return 0.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2]; // 用于存储控件的位置
                int[] location2 = new int[2]; // 用于存储控件的位置

                holder.layout1.getLocationOnScreen(location);
                holder.layout2.getLocationOnScreen(location2);
                int imageWidth = holder.layout1.getWidth();
                int imageHeight = holder.layout1.getHeight();
                // Bounds are left, top, right, bottom in screen pixels, e.g. a container at (100,
                // 400) sized 300 by 200 gives (100, 400, 400, 600).
                Bean item=new Bean(location[0],location[1],location[0] + imageWidth,location[1] + imageHeight,false);

                int imageWidth2 = holder.layout2.getWidth();
                int imageHeight2 = holder.layout2.getHeight();
                Bean item2=new Bean(location2[0],location2[1],location2[0] + imageWidth2,location2[1] + imageHeight2,false);

                coordList.add(item);
                coordList2.add(item2);
                // Each call passes the full accumulated lists, not just this row's pair.
                setonclick.onclick(coordList,coordList2);
            }

        });

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.wadapter_item,parent,false));
    }

    public class VH extends RecyclerView.ViewHolder {
        public SimpleDraweeView image1,image2;

        public RelativeLayout layout1,layout2;
        public TextView text1,text2;

        public VH(@NonNull View itemView) {
            super(itemView);
            image1=itemView.findViewById(R.id.image1);
            image2=itemView.findViewById(R.id.image2);
            layout1=itemView.findViewById(R.id.layout1);
            layout2=itemView.findViewById(R.id.layout2);
            text1=itemView.findViewById(R.id.text1);
            text2=itemView.findViewById(R.id.text2);
        }
    }
    /**
     * Replaces both lists without copying; this source sets the count only when list has more than
     * one entry.
     */
    public void setData(List<TionWrokBean.DataBean.ListBeanX.ListBean> list, List<TionWrokBean.DataBean.ListBeanX.List1Bean> list1) {
        this.list=list;
        this.list1=list1;
        notifyDataSetChanged();
    }
    public void setData2(List<LigatrureBean.DataBean.HzWorkBean.ListBean> data,List<LigatrureBean.DataBean.HzWorkBean.List1Bean> data2) {
        this.data1=data;
        this.data2=data2;
        notifyDataSetChanged();
    }
    /**
     * The arrays set the row count only when neither list source holds more than one entry.
     */
    public void setData(String[]split1, String[] split2) {
        this.split1=split1;
        this.split2=split2;
        notifyDataSetChanged();
    }

    public void setonClickLiener(garlavan.com.diandu.adapter.WAdapter.setonclick setonclick) {
        this.setonclick=setonclick;
    }

    /**
     * Receives the left and right container bounds, index-aligned by bind order.
     */
    public interface setonclick{
        void onclick( List<Bean> list1,List<Bean> list2);
    }
}
