/*
 * Lists stored BeanDao records with the shopping_item row, showing the image from getPurl, the
 * name and the record's time formatted as a date string. Each time is a string of epoch
 * milliseconds, and the mc view shows when that time is earlier than now and hides otherwise. A
 * tap passes URL, name, id, experience and time to the setonclick callback. Rows and count come
 * from list alone, so setData2 only stores list2.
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
import garlavan.com.diandu.bean.WroksBean;
import garlavan.com.diandu.dao.BeanDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UpdataAdapter extends RecyclerView.Adapter<UpdataAdapter.VH> {
    public List<BeanDao> list=new ArrayList<>();

    public Context context;
    /**
     * Set by setData2 and cleared to null by setData.
     */
    public List<WroksBean.DataBean> list2=new ArrayList<>();

    public UpdataAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<BeanDao> list) {
        this.list=list;
        list2=null;
        notifyDataSetChanged();
    }
    public void setData2(List<WroksBean.DataBean> list,int i) {
        list2=list;
        notifyDataSetChanged();
    }

    public setonclick setonclick;
    public  interface setonclick{
        void onclick(String url,String bookname,int id,int experience,long time);
    }
    public void setonclickliener(setonclick setonclick){
        this.setonclick=setonclick;
    }
        @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
            holder.simpleDraweeView.setImageURI(list.get(position).getPurl());
            holder.name1.setText(list.get(position).getName());
                // Current time truncated to whole seconds, in milliseconds
                long newTime=Long.parseLong(( System.currentTimeMillis()/1000)+"000");
                // getTime must parse as a long, or binding throws NumberFormatException. Example:
                // at 12,345 ms newTime is 12,000, so a stored time of 11999 shows mc and 12000
                // hides it.
                if (Long.parseLong(list.get(position).getTime())<newTime){
                    // Both branches set visibility because rows are recycled and would otherwise
                    // keep the state from their last binding.
                    holder.mc.setVisibility(View.VISIBLE);
                } else holder.mc.setVisibility(View.GONE);
                holder.shijian.setVisibility(View.VISIBLE);
                long time=Long.parseLong(list.get(position).getTime());
                // Formats in the device's default time zone; the Long passed to format is read as
                // milliseconds since the epoch.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                final String times=format.format(time);
                holder.shijian.setText(""+times);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same parsing as binding: experience goes through Integer.parseInt and
                // time through Long.parseLong, so a non-numeric string throws from the click.
                setonclick.onclick(list.get(position).getPurl(),list.get(position).getName(),list.get(position).getId().intValue(),Integer.parseInt(list.get(position).getExperience()),Long.parseLong(list.get(position).getTime()));
            }
        });



    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.shopping_item,parent,false);
        VH vh=new  VH(view);
        return vh;
    }

    public class VH extends RecyclerView.ViewHolder {
        public SimpleDraweeView simpleDraweeView;
        public TextView name1;
        public TextView name2;
        public TextView shijian;
        public TextView mc;
        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView=itemView.findViewById(R.id.simpleDraweeView);
            name1=itemView.findViewById(R.id.name1);
            name2=itemView.findViewById(R.id.name2);
            shijian=itemView.findViewById(R.id.shijian);
            mc=itemView.findViewById(R.id.mc);
        }
    }
}
