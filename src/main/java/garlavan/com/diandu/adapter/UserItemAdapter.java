/*
 * Shows BindingBean.DataBean entries in one of three row layouts, chosen once by the constructor's
 * type argument. onCreateViewHolder picks the layout and holder class from type (0, 1, or any
 * other value). onBindViewHolder then fills whichever holder class it receives, loading pictures
 * through Glide with a rounded-corner transform. setData either appends to or replaces the backing
 * list, then redraws every row.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.BindingBean;

import java.util.ArrayList;
import java.util.List;

public class UserItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Fixed at construction: 0 gives picture rows, 1 gives amount rows and any other value gives
     * detail rows; the viewType argument is ignored, so all rows of one adapter share a layout.
     */
    public int type;
    /**
     * Starts empty, so getItemCount returns 0 until setData runs.
     */
    public List<BindingBean.DataBean> list=new ArrayList<>();

    public UserItemAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branching on the holder's class rather than on position keeps binding matched to
        // whatever layout onCreateViewHolder inflated for this adapter's type.
        if (holder instanceof PictureViewHolder){//图文
              // A corner radius of 1000 exceeds half the side of any ordinary avatar view, so the
              // four corners merge into the shape noted below.
              RequestBuilder<Drawable> builder = Glide.with(context).load(list.get(position).getPicture()).apply(RequestOptions.bitmapTransform(new RoundedCorners(1000)));
              builder.into(((PictureViewHolder) holder).iamges);///圆形
            ((PictureViewHolder) holder).name.setText(list.get(position).getName());
            ((PictureViewHolder) holder).dates.setText(list.get(position).getDates());
        }else if (holder instanceof AmountViewHolder){//金额
            ((AmountViewHolder) holder).time.setText(list.get(position).getDates()+"");
            ((AmountViewHolder) holder).texts.setText("-"+list.get(position).getMoney());
        }else if (holder instanceof DetailedViewHolder){//明细
            // Same avatar transform as the picture row; this layout adds the consume and money
            // values in two extra text views.
            RequestBuilder<Drawable> builder = Glide.with(context).load(list.get(position).getPicture()).apply(RequestOptions.bitmapTransform(new RoundedCorners(1000)));
            builder.into(((DetailedViewHolder) holder).iamges);
            ((DetailedViewHolder) holder).name.setText(list.get(position).getName());
            ((DetailedViewHolder) holder).dates.setText(list.get(position).getDates());
            ((DetailedViewHolder) holder).xfmoney.setText(list.get(position).getConsume()+"");
            ((DetailedViewHolder) holder).tcmoney.setText(list.get(position).getMoney()+"");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Example: an adapter built with type 2 falls through to the last branch and inflates
        // user_item2 with a DetailedViewHolder.
        if (type==0){
            view=LayoutInflater.from(context).inflate(R.layout.user_item0,parent,false);
            return new PictureViewHolder(view);
        }else if(type==1){
            view=LayoutInflater.from(context).inflate(R.layout.user_item1,parent,false);
            return new AmountViewHolder(view);
        }else {
            view=LayoutInflater.from(context).inflate(R.layout.user_item2,parent,false);
            return new DetailedViewHolder(view);
        }
    }

     /**
      * Holder for type 0 rows; the view ids must exist in user_item0 or the fields stay null and
      * binding fails.
      */
     public class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView iamges;
        public TextView name,dates;

         public PictureViewHolder(@NonNull View view) {

             super(view);
             iamges=view.findViewById(R.id.iamges);
             name=view.findViewById(R.id.name);
             dates=view.findViewById(R.id.dates);
         }
     }
     /**
      * Holder for type 1 rows; binding fills only time and texts, so title keeps whatever the
      * layout defines.
      */
     public class AmountViewHolder extends RecyclerView.ViewHolder {
        public TextView title,time,texts;
         public AmountViewHolder(@NonNull View view) {
             super(view);
             title=view.findViewById(R.id.title);
             time=view.findViewById(R.id.time);
             texts=view.findViewById(R.id.text);
         }

     }
     /**
      * Holder for the detail layout, whose ids must all exist in user_item2.
      */
     public class DetailedViewHolder extends RecyclerView.ViewHolder {
        public ImageView iamges;
        public TextView name,
        dates,
        xfmoney,
        tcmoney;


         public DetailedViewHolder(@NonNull View view) {
             super(view);
             iamges=view.findViewById(R.id.iamges);
             name=view.findViewById(R.id.name);
             dates=view.findViewById(R.id.dates);
             xfmoney=view.findViewById(R.id.xfmoney);
             tcmoney=view.findViewById(R.id.tcmoney);
         }
     }

    /**
     * With isUp true the new entries follow the current ones, e.g. 10 shown plus 10 loaded gives
     * 20 rows. With false, the adapter keeps the caller's list object itself, so later changes the
     * caller makes to it appear on the next refresh.
     */
    public void setData(List<BindingBean.DataBean> data, boolean isUp){
        if (isUp){
            list.addAll(data);
        }else{
            this.list=data;
        }
        // Rebinds every row, even when entries were only appended.
        notifyDataSetChanged();
    }

}
