/*
 * Shows one image per list entry in a RecyclerView, sized from the decoded bitmap. If three times
 * its width exceeds the screen width, the URL is loaded into the layout's image view. Otherwise
 * the decoded bitmap itself is shown in a new view, three times its size, added to the holder's
 * linear layout. Each holder counts its binds so that a bitmap arriving after a rebind is ignored,
 * and it remembers the view it added so the next bind can remove it. setDate swaps the whole list
 * and redraws every row.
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

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolders>{
    private Activity context;
    private List<TionWrokBean.DataBean.ListBeanX.ListBean> list;

    public ImageAdapter(Activity context, List<TionWrokBean.DataBean.ListBeanX.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setDate(List<TionWrokBean.DataBean.ListBeanX.ListBean> list)
    {
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders holder, final int position) {
        Glide.with(context).clear(holder.imageview);
        // Drops the enlarged view from the previous bind; without this, a reused row would keep an
        // earlier item's image beside the new one.
        if (holder.enlarged != null) {
            holder.imageview1.removeView(holder.enlarged);
            holder.enlarged = null;
        }
        // The measuring target below is never cleared, so its callback compares this snapshot with
        // the holder's current count. If bind 1 is followed by bind 2, bindCount is 2, and the
        // first callback, holding 1, returns without touching the row.
        final int bind = ++holder.bindCount;
        Glide.with(context).asBitmap().load(list.get(position).getUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (bind != holder.bindCount) {
                    return;
                }
                int width = resource.getWidth();
                int height = resource.getHeight();

                int width1 = context.getWindowManager().getDefaultDisplay().getWidth();
                if(width*3 > width1)
                {
                    Glide.with(context)
                            .load(list.get(position)
                                    .getUrl())
                            .into(holder.imageview);
                }
                else
                {
                    // Image fits the screen at triple size: add an enlarged view
                    ImageView imageview=new ImageView(context);
                    LinearLayout.LayoutParams params1=  new LinearLayout.LayoutParams(width*3, height*3);
                    params1.setMargins(0,0,0,0);
                    imageview.setLayoutParams(params1);
                    // Reuses the bitmap already decoded for measuring, so this branch makes no
                    // second request.
                    imageview.setImageBitmap(resource);
                    holder.imageview1.addView(imageview);
                    holder.enlarged = imageview;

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

    public class ViewHolders extends RecyclerView.ViewHolder {
        private LinearLayout imageview1;
        private ImageView imageview;
        private ImageView enlarged;
        private int bindCount;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            imageview1=itemView.findViewById(R.id.imageview1);
            imageview=itemView.findViewById(R.id.imageview);
        }
    }
}
