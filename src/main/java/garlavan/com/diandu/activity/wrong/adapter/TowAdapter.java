/*
 * Shows one picture for each item of a list given to the constructor, choosing its display the
 * same way ImageAdapter does. A bitmap is loaded from the item's URL. Three times its width is
 * then compared with the screen width, and the picture either goes into the fixed image view or
 * into a new 3x-sized ImageView added to a LinearLayout. Tags keep recycled holders correct. Added
 * views are marked so a rebind removes only them, and each bind stores a fresh token on the item
 * view so that callbacks from older binds are dropped.
 */
package garlavan.com.diandu.activity.wrong.adapter;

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
import garlavan.com.diandu.bean.LigatrureBean;

import java.util.List;

public class TowAdapter extends RecyclerView.Adapter<TowAdapter.VH> {

    public Activity context;
    /**
     * Read directly by getItemCount and onBindViewHolder; a caller that changes it must notify the
     * adapter itself.
     */
    public List<LigatrureBean.DataBean.HzWorkBean.ListBean>list;

    public TowAdapter(Activity context, List<LigatrureBean.DataBean.HzWorkBean.ListBean>list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {
        Glide.with(context).clear(holder.imageView);
        for (int i = holder.imageView1.getChildCount() - 1; i >= 0; i--) {
            // Only views carrying the marker set when they were added are removed, so the layout's
            // own children stay; walking backward keeps the unvisited indices stable.
            if (holder.imageView1.getChildAt(i).getTag(R.id.imageView1) != null) {
                holder.imageView1.removeViewAt(i);
            }
        }
        // A new token for each bind; the earlier request is not cancelled, so this token is what
        // tells its result apart.
        final Object token = new Object();
        holder.itemView.setTag(R.id.imageView, token);
        Glide.with(context).asBitmap().load(list.get(position).getUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // If the holder was rebound after this request began, its tag is now another
                // token, and this bitmap belongs to an older position, so it is ignored.
                if (holder.itemView.getTag(R.id.imageView) != token) {
                    return;
                }
                int width = resource.getWidth();
                int height = resource.getHeight();
                int width1 = context.getWindowManager().getDefaultDisplay().getWidth();
                // Example, with a screen 1080 px wide: a 400 px bitmap gives 1200, over the width,
                // and goes to the fixed view; a 300 px one gets a new 900 px wide view.
                if (width*3>width1){
                    Glide.with(context).load(list.get(position).getUrl()).into(holder.imageView);
                }else {
                    ImageView imageView=new ImageView(context);
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width*3,height*3);
                    layoutParams.setMargins(0, 0,0, 0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(resource);
                    // This marker is what the removal loop above looks for on the next bind.
                    imageView.setTag(R.id.imageView1, Boolean.TRUE);
                    holder.imageView1.addView(imageView);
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

    public class VH extends RecyclerView.ViewHolder{

        public ImageView imageView;
        public LinearLayout imageView1;

        public VH(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageView);
            imageView1=itemView.findViewById(R.id.imageView1);
        }
    }
}
