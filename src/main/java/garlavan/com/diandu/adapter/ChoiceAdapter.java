/*
 * Shows a column of work images taken from one of two lists, chosen by whichever of setData or
 * setData1 ran last. The useTionWorkList flag then steers getItemCount and onBindViewHolder to the
 * matching list. Each bind clears leftovers from the recycled row, tags the row container with the
 * URL being loaded and asks Glide for a bitmap. When the bitmap arrives and the tag still matches,
 * a narrow image is shown in a new view at three times its pixel size, and a wider one is loaded
 * into the row's fixed image view instead.
 */
package garlavan.com.diandu.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.LigatrureBean;
import garlavan.com.diandu.bean.TionWrokBean;
import garlavan.com.diandu.common.core.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.VH> {

   /**
    * Typed as Activity because the load callbacks read the screen width from its window manager.
    */
   private Activity context;
    private List<TionWrokBean.DataBean.ListBeanX.ListBean> list = new ArrayList<>();
    private List<LigatrureBean.DataBean.HzWorkBean.ListBean> list2 = new ArrayList<>();


    public ChoiceAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (useTionWorkList) {
            return list.size();
        }else {
            return list2.size();
        }

    }

    public void setData(List<TionWrokBean.DataBean.ListBeanX.ListBean> list){
        this.list = list;
        this.useTionWorkList = true;
        notifyDataSetChanged();
    }

    public void setData1(List<LigatrureBean.DataBean.HzWorkBean.ListBean> list){
        this.list2 = list;
        this.useTionWorkList = false;
        notifyDataSetChanged();
    }

    /**
     * False until a setter runs, so a fresh adapter counts list2, which starts empty.
     */
    private boolean useTionWorkList;

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {

        // A recycled holder may still have a pending load for its fixed image view, and clearing
        // it keeps an older image from landing in this row.
        Glide.with(context).clear(vh.imageView);
        // Walks the children from last to first, so removing one does not shift the indexes still
        // to be visited. Only views tagged under R.id.imageView1, which are the scaled views made
        // in the callbacks, are removed, leaving the layout's own children in place.
        for (int c = vh.imageView1.getChildCount() - 1; c >= 0; c--) {
            if (vh.imageView1.getChildAt(c).getTag(R.id.imageView1) != null) {
                vh.imageView1.removeViewAt(c);
            }
        }

        if (useTionWorkList) {
            String url = list.get(i).getUrl();
            // The URL is stored as a tag on the container, and the callback compares the stored
            // reference with !=. That check matches only the same String object stored here, so a
            // result for a row since rebound to another URL is dropped.
            vh.imageView1.setTag(R.id.imageView2, url);
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int w = resource.getWidth();
                            int h = resource.getHeight();

                            int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
                            // Scaling by three picks the path. A 300-pixel-wide bitmap gives 900,
                            // which fits a 1080-pixel screen, so a view of 900 by three times the
                            // height is added. A 400-pixel-wide bitmap gives 1200, which exceeds
                            // the screen width, so Glide loads the URL again straight into the
                            // fixed image view.
                            int wi = w * 3;

                            if (url != vh.imageView1.getTag(R.id.imageView2)) {
                                return;
                            }
                            if(wi>screenWidth){
                                Glide.with(context)
                                        .load(url)
                                        .into(vh.imageView);
                            }else {
                                ImageView imageView = new ImageView(context);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wi, h * 3);

                                params.setMargins(0, 0, 0, 0);
                                imageView.setLayoutParams(params);

                                imageView.setImageBitmap(resource);
                                imageView.setTag(R.id.imageView1, Boolean.TRUE);

                                // The scaled view is added to imageView1; earlier scaled views
                                // are removed at the start of each bind.
                                vh.imageView1.addView(imageView);
                            }

                        }});
        }else {
            // Follows the same flow as the other branch but reads list2. Its fallback load reads
            // the URL from list2 again at callback time and uses the application context.
            String url = list2.get(i).getUrl();
            vh.imageView1.setTag(R.id.imageView2, url);
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int w = resource.getWidth();
                            int h = resource.getHeight();

                            int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();

                            int wi = w * 3;
                            if (url != vh.imageView1.getTag(R.id.imageView2)) {
                                return;
                            }
                            if(wi>screenWidth){
                                Glide.with(BaseApplication.getContext())
                                        .load(list2.get(i).getUrl())
                                        .into(vh.imageView);
                            }else {
                                ImageView imageView = new ImageView(context);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wi, h * 3);

                                params.setMargins(0, 0, 0, 0);
                                imageView.setLayoutParams(params);

                                imageView.setImageBitmap(resource);
                                imageView.setTag(R.id.imageView1, Boolean.TRUE);
                                vh.imageView1.addView(imageView);
                            }

                        }
                    });

        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choice_item,parent,false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private RelativeLayout imageView1;

        public VH(@NonNull View itemView) {
            super(itemView);
            imageView1 = itemView.findViewById(R.id.imageView1);
            imageView = itemView.findViewById(R.id.imageView2);

        }
    }
}
