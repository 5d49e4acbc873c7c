/*
 * Shows one picture for each item of a list given through setDate. Each bind first loads the
 * item's URL as a bitmap with Glide, then picks one of two displays by the bitmap's width. If
 * three times that width is more than the screen width, the URL is loaded again straight into the
 * holder's fixed image view. Otherwise a new ImageView at three times the bitmap's size is added
 * to the holder's LinearLayout. Rebinding a recycled holder first cancels its earlier requests and
 * removes views added before.
 */
package garlavan.com.diandu.activity.wrong.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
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
import garlavan.com.diandu.bean.LigatrureBean;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolders>{

    private Activity context;
    /**
     * Stays null until setDate is called, so setDate must run before the list asks getItemCount.
     */
    private List<LigatrureBean.DataBean.HzWorkBean.SubordinationListBean.ListBean> list;
    public ImageAdapter(Activity context) {
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setDate(List<LigatrureBean.DataBean.HzWorkBean.SubordinationListBean.ListBean> list ){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolders holder, final int position) {
        // Only the logged text has "http" replaced; the loads below still use the unchanged URL.
        Log.e("aaaaaaaaa",list.get(position).getUrl().replace("http","https"));
        // Cancels the previous bitmap request of this recycled holder, so its late callback cannot
        // add the old item's picture here.
        if (holder.target != null) {
            Glide.with(context).clear(holder.target);
        }
        Glide.with(context).clear(holder.imageview);
        // Walks backward so that removing a child does not shift the children not yet visited; the
        // fixed imageview is always kept.
        for (int i = holder.imageview1.getChildCount() - 1; i >= 0; i--) {
            if (holder.imageview1.getChildAt(i) != holder.imageview) {
                holder.imageview1.removeViewAt(i);
            }
        }
        holder.target = Glide.with(context).asBitmap().load(list.get(position).getUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int width1 = context.getWindowManager().getDefaultDisplay().getWidth();
                // Example, with a screen 1080 px wide: a 400 px bitmap gives 1200 > 1080 and is
                // loaded into imageview; a 200 px bitmap gives 600 and gets a new 600 px wide
                // view.
                if (width*3>width1){
                    Glide.with(context).load(list.get(position).getUrl()).into(holder.imageview);
                }else {
                    ImageView imageView=new ImageView(context);
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width*3,height*3);
                    layoutParams.setMargins(0, 0,0, 0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(resource);
                    holder.imageview1.addView(imageView);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_items, parent, false);
        return new ViewHolders(view);
    }

    public class ViewHolders extends RecyclerView.ViewHolder{

        private ImageView imageview;
        private LinearLayout imageview1;
        /**
         * The pending bitmap request for this holder, kept so the next bind can cancel it.
         */
        private SimpleTarget<Bitmap> target;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            imageview1=itemView.findViewById(R.id.imageview1);
            imageview=itemView.findViewById(R.id.imageview);
        }
    }
}
