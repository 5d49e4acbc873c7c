/*
 * Shows one image per list entry in a RecyclerView, sized from the bitmap's own width. Each bind
 * first cancels the holder's earlier loads and removes views an earlier bind added. It then
 * fetches the URL as a bitmap only to measure it. When three times its width exceeds the screen
 * width, the URL is loaded again into the layout's fixed image view; otherwise a new view three
 * times the bitmap's size is added to the holder's linear layout. The holder's sizeTarget carries
 * the pending measuring load into the next bind so that bind can cancel it.
 */
package garlavan.com.diandu.activity.homework.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.TionWrokBean;

import java.util.List;

public class GapFillingAdapter extends RecyclerView.Adapter<GapFillingAdapter.VH>{
    public Activity context;
    public List<TionWrokBean.DataBean.ListBeanX.ListBean>list;

    public GapFillingAdapter(Activity context, List<TionWrokBean.DataBean.ListBeanX.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // Cancels the measuring load left by this holder's previous bind, so a late bitmap for an
        // old position cannot add a view to the reused row.
        if (holder.sizeTarget != null) {
            Glide.with(context).clear(holder.sizeTarget);
        }
        Glide.with(context).clear(holder.imageView);
        // Walks the children from the last index down, because removing at i leaves the indices of
        // children not yet visited unchanged. Only views tagged under R.id.imageView1 are cleared
        // and removed, so children declared in the layout stay.
        for (int i = holder.imageView1.getChildCount() - 1; i >= 0; i--) {
            View child = holder.imageView1.getChildAt(i);
            if (child.getTag(R.id.imageView1) != null) {
                Glide.with(context).clear(child);
                holder.imageView1.removeViewAt(i);
            }
        }
        holder.sizeTarget = Glide.with(context).asBitmap().load(list.get(position).getUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int width1 = context.getWindowManager().getDefaultDisplay().getWidth();
                // Example with a 1080-pixel screen: a 400-wide bitmap gives 1200 > 1080 and goes
                // into the fixed image view, while a 300-wide one gives 900 and takes the enlarged
                // branch.
                if(width*3 > width1)
                {
                    Glide.with(context).load(list.get(position).getUrl()).into(holder.imageView);
                }
                else
                {
                    // Image fits the screen at triple size: add an enlarged view
                    ImageView imageview=new ImageView(context);
                    LinearLayout.LayoutParams params1=  new LinearLayout.LayoutParams(width*3, height*3);
                    params1.setMargins(0,0,0,0);
                    imageview.setLayoutParams(params1);
                    imageview.setMaxHeight(height*3);
                    imageview.setMaxWidth(width*3);
                    // The tag marks this view for removal on the next bind of the same holder.
                    imageview.setTag(R.id.imageView1, Boolean.TRUE);
                    Glide.with(context).load(list.get(position).getUrl()).into(imageview);
                  holder.imageView1.addView(imageview);
                }
            }

        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tow_item, parent, false);
        return new VH(view);
    }
    public class VH extends RecyclerView.ViewHolder {
        public LinearLayout imageView1;
        public ImageView imageView;
        SimpleTarget<Bitmap> sizeTarget;
        public VH(@NonNull View itemView) {
            super(itemView);
            imageView1=itemView.findViewById(R.id.imageView1);
            imageView=itemView.findViewById(R.id.imageView);
        }
    }
}
