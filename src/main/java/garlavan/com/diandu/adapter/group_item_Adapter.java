/*
 * Shows ranking rows in one of two modes, depending on which list holds entries. The first mode
 * shows WorkRanKingBean entries (data) with avatar, name, grade and elapsed time. The second shows
 * RanKingBean entries (list) with avatar, name and points. setData and setData2 each empty the
 * other list, so only one mode has entries at a time, and setData3 empties both. getItemCount and
 * onBindViewHolder both test data first, so they always agree on the mode.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.RanKingBean;
import garlavan.com.diandu.bean.WorkRanKingBean;

import java.util.ArrayList;
import java.util.List;

public class group_item_Adapter extends RecyclerView.Adapter<garlavan.com.diandu.adapter.group_item_Adapter.VH> {

    public Context context;
    public List<RanKingBean.DataBean> list=new ArrayList<>();
    public List<WorkRanKingBean.DataBean> data=new ArrayList<>();
    public setonclik setonclik;

    public group_item_Adapter(Context context) {

        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (data.size()>0){
            return data.size();
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, final int i) {
        if (data.size()>0){
            vh.simpleDraweeView.setImageURI(data.get(i).getUser().getPicture());
            vh.name.setText(data.get(i).getUser().getName());
            vh.fenshu.setText(data.get(i).getUser().getGrade()+"分");
            // getTime is read as milliseconds: 125000 becomes 125 seconds, shown as 2分5秒.
            int duration = (int) (data.get(i).getTime() / 1000L); // 转换为秒
            int minutes = duration / 60;
            int seconds = duration % 60;
            vh.textView.setText(minutes+"分"+seconds+"秒");

        }else {
            // Blanked because a recycled row may still show a grade from the work mode.
            vh.fenshu.setText("");
            vh.simpleDraweeView.setImageURI(list.get(i).getPicture());
            vh.name.setText(list.get(i).getName());
            // In this mode the points go into textView, the view that holds the elapsed time in
            // the work mode.
            vh.textView.setText(list.get(i).getIntegral()+"分");
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.group_item,viewGroup,false));
    }
    public class VH extends  RecyclerView.ViewHolder{
        public SimpleDraweeView simpleDraweeView;
        public TextView name,textView,fenshu;
        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView=itemView.findViewById(R.id.simpleDraweeView);
            name=itemView.findViewById(R.id.name);
            textView=itemView.findViewById(R.id.text);
            fenshu=itemView.findViewById(R.id.fenshu);
        }
    }

    /**
     * Clearing data makes list the active source on the next count and bind.
     */
    public void setData(List<RanKingBean.DataBean> data) {

        this.list=data;
        this.data.clear();
        notifyDataSetChanged();
    }
    public void setData2(List<WorkRanKingBean.DataBean> data) {
        this.data=data;
        this.list.clear();
        notifyDataSetChanged();
    }
    /**
     * Leaves both modes empty, so getItemCount returns 0.
     */
    public void setData3() {
        this.data.clear();
        this.list.clear();
        notifyDataSetChanged();
    }
    public void setonclickliener( setonclik onclick) {
        this.setonclik=onclick;
    }

    public interface setonclik{
        void click(int position);
    }

}
