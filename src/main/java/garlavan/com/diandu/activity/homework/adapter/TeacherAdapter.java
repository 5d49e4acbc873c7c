/*
 * Shows one card for a homework submission list: the stored user's avatar and name, a status
 * label, the teacher's remark and grids of submitted images. setDate loads the entries and clears
 * the success flag. setDate1 either keeps the first entry plus a new one or drops the last entry,
 * and records whether review is pending. Each bind reads the list and both flags to decide which
 * of the camera area, login button and labels show, and reports taps to two listener fields the
 * caller must set.
 */
package garlavan.com.diandu.activity.homework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.ImageBigActivity;
import garlavan.com.diandu.activity.view.NineGridView;
import garlavan.com.diandu.bean.TionWorkBeans;
import garlavan.com.diandu.common.core.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder>{
    private List<TionWorkBeans.DataBean.ListBean.UserWorkBean> list = new ArrayList<>();
    private Context context;
    /**
     * Set by setDate1 and cleared by setDate; while true, the bind shows the login button and
     * hides the camera area.
     */
    private boolean isSuccessed;
    /**
     * The flag from the last setDate1 call; while true, the card shows the awaiting-review state
     * whatever the entries' types.
     */
    private boolean pendingReview;

    public TeacherAdapter(Context context) {
        this.context = context;
    }
    public void setType(boolean b)
    {

    }
    /**
     * Formats epoch milliseconds with pattern, building a new SimpleDateFormat in the default
     * locale on each call.
     */
    public String getFormatedDateTime(String pattern, long dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(dateTime + 0));
    }

    @Override
    public int getItemCount() {
        // The card is always a single row, so position is 0 in every bind and list.get(position)
        // reads the first entry.
        return 1;
    }

    public void setDate(List<TionWorkBeans.DataBean.ListBean.UserWorkBean> userWorkBeans)
    {
        // A null argument keeps the current list but still resets isSuccessed and redraws.
        if (userWorkBeans!=null){
            this.list=userWorkBeans;
        }
        isSuccessed=false;
        notifyDataSetChanged();
    }
    public void setDate1(TionWorkBeans.DataBean.ListBean.UserWorkBean userWorkBeans, boolean pendingReview)
    {
        // When not pending, the list becomes its first entry followed by the new one. When
        // pending, the new entry is not added and the last entry is removed, so [A, B, C] becomes
        // [A, B].
        if (pendingReview==false){
            // Keep only the first entry, then append the new one
            if (list!=null&&list.size()>1){
                // Example: with [A, B, C] and D not pending, the loop removes C then B, and D is
                // appended to give [A, D]. With fewer than two entries, nothing is removed before
                // the append.
                for (int i = list.size()-1; i >=0; i--) {
                    if (i!=0){
                        list.remove(i);
                    }
                }
            }
            this.list.add(userWorkBeans);
        }
        else {

            list.remove(list.size()-1);
        }
        this.pendingReview=pendingReview;
        isSuccessed =true;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Reset to visible first because the holder is reused; the branches below hide it again
        // where needed.
        holder.camera.setVisibility(View.VISIBLE);

        if (list.size()>0){
            if (isSuccessed) {
                holder.camera.setVisibility(View.GONE);
                holder.login.setVisibility(View.VISIBLE);
                holder.login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // oncliks must be set through setonclicklieners before the button is
                        // tapped; it receives the row position, which is always 0 here.
                        oncliks.onclicks(position);
                    }
                });
            }
            // The remark is written first, so types 1 and 3 and the pending state below can
            // overwrite it with their own text.
            if (list.get(position).getObject()!=null){
                holder.teacher.setText("老师批语："+list.get(position).getObject().getCorrect());
                holder.time.setText("");
            }
            // Type codes 0 to 3 each pick a status label; any other value leaves the label as the
            // layout or a previous bind left it.
            if (list.get(position).getType()==0){
                holder.check.setText("未完成");
            }else if (list.get(position).getType()==1){
                holder.check.setText("待审批");
                holder.camera.setVisibility(View.GONE);
                holder.teacher.setText("待批改");

            }else if (list.get(position).getType()==2){
                holder.check.setText("需订正");
            }else if (list.get(position).getType()==3){
                holder.check.setText("已完成");
                holder.camera.setVisibility(View.GONE);
                holder.teacher.setText("已批改完成");
            }
            // Applied after the type checks, so a pending review overrides the status, remark text
            // and button state the type set.
            if (pendingReview){
                holder.login.setVisibility(View.GONE);
                holder.check.setText("待审批");
                holder.camera.setVisibility(View.GONE);
                holder.teacher.setText("待批改");
            }
            // First entry fills the main grid; later entries get their own inflated grid
            holder.ninegrids.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                if (i==0){
                    ArrayList<String> arrayList = new ArrayList<>();
                    // Each entry's url field holds image URLs joined by commas: "a.jpg,b.jpg"
                    // yields two grid cells.
                    String[] split = list.get(i).getUrl().split(",");
                    for (int j = 0; j < split.length; j++) {
                        arrayList.add(split[j]);
                    }
                    holder.ninegrid.setUrls(arrayList);
                } else {
                    ArrayList<String> arrayList = new ArrayList<>();
                    String[] split = list.get(i).getUrl().split(",");
                    // Inflated without a parent and then added to holder.ninegrids; the
                    // removeAllViews above keeps grids from earlier binds from piling up.
                    View view = View.inflate(context, R.layout.gridimage_item, null);
                    TextView tsa=view.findViewById(R.id.tsa);
                    NineGridView ninegrids = view.findViewById(R.id.ninegrids);
                    for (int j = 0; j < split.length; j++) {
                        arrayList.add(split[j]);
                    }

                    ninegrids.setUrls(arrayList);
                    ninegrids.setCallback(new NineGridView.Callback() {
                        @Override
                        public void onClickPictureListener(int pos, List<String> imgList) {
                            // Opens ImageBigActivity with the tapped grid's URL list under
                            // taskImgs and the tapped index under id.
                            Intent intent = new Intent(context, ImageBigActivity.class);
                            intent.putStringArrayListExtra("taskImgs", (ArrayList<String>) imgList);
                            intent.putExtra("id", pos);
                            context.startActivity(intent);
                        }
                    });
                    holder.ninegrids.addView(view);
                }
            }
            holder.ninegrid.setCallback(new NineGridView.Callback() {
                @Override
                public void onClickPictureListener(int pos, List<String> imgList) {
                    Intent intent = new Intent(context, ImageBigActivity.class);
                    intent.putStringArrayListExtra("taskImgs", (ArrayList<String>) imgList);
                    intent.putExtra("id", pos);
                    context.startActivity(intent);
                }
            });

        } else {
            // With no entries, the card shows the awaiting-review state when pending, and
            // otherwise the same label as type 0.
            if (pendingReview) {
                holder.login.setVisibility(View.GONE);
                holder.check.setText("待审批");
                holder.camera.setVisibility(View.GONE);
                holder.teacher.setText("待批改");
            } else {
                holder.check.setText("未完成");
            }

        }
        // Avatar and name are read from the stored user values on each bind; Picture falls back to
        // "1", and the image is cropped to a circle.
        String picture = BaseApplication.getUser_2().getString("Picture", "1");
        Glide.with(context).load(picture).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iamge);

        holder.name.setText(BaseApplication.getUser_2().getString("Name",null));

        holder.camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onclik must be set through setonclickliener before the camera area is tapped; it
                // always receives an empty string.
                onclik.onclick("");
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_adapter, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iamge;
        private final TextView name;
        private final TextView time;
        private final LinearLayout camera;
        private final TextView teacher;
        private final TextView check;
        private final NineGridView ninegrid;
        private final LinearLayout ninegrids;
        private final Button login;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iamge = itemView.findViewById(R.id.iamge);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            camera = itemView.findViewById(R.id.camera);
            teacher = itemView.findViewById(R.id.teacher);
            check = itemView.findViewById(R.id.check);
            ninegrid = itemView.findViewById(R.id.ninegrid);
            ninegrids = itemView.findViewById(R.id.ninegrids);
            login = itemView.findViewById(R.id.login);
        }
    }

    public onclik onclik;
    public interface onclik{
        void onclick(String url);
    }
    public void  setonclickliener(onclik listener)
    {
        this.onclik=listener;
    }


    public oncliks oncliks;
    public interface oncliks{
        void onclicks(int url);
    }
    public void  setonclicklieners(oncliks listener)
    {
        this.oncliks=listener;
    }
}
