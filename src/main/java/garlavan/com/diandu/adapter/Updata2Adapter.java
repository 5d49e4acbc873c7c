/*
 * Lists works in a RecyclerView using the shopping_item row. Each row shows the cover image from
 * getWorkCover and the name, with the time field hidden. A tap passes the entry's name, id,
 * experience and label id to the setonclick callback. setData replaces the list and refreshes
 * every row.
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

import java.util.ArrayList;
import java.util.List;

public class Updata2Adapter extends RecyclerView.Adapter<Updata2Adapter.VH> {
    /**
     * Starts empty, so the count is 0 until setData supplies a list; setData stores the caller's
     * list itself.
     */
    public List<WroksBean.DataBean> list=new ArrayList<>();
    public Context context;

    public Updata2Adapter(Context context) {
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<WroksBean.DataBean> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    /**
     * Called on every row tap without a null check, so it must be set before rows can be tapped.
     */
    public setonclick setonclick;
    public  interface setonclick{
        void onclick(String name,int id,int experience,int labelId);
    }
    public void setonclickliener(setonclick setonclick){
        this.setonclick=setonclick;
    }
    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        holder.simpleDraweeView.setImageURI(list.get(position).getWorkCover());
        holder.name1.setText(list.get(position).getName());
        // Hidden on every bind, since the shared shopping_item row has a time field that this list
        // leaves out.
        holder.shijian.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time by the position captured at bind time, so the
                // callback gets whatever entry sits at that index when tapped.
                setonclick.onclick(list.get(position).getName(),list.get(position).getId(),list.get(position).getExperience(),list.get(position).getLabelId());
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
        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView=itemView.findViewById(R.id.simpleDraweeView);
            name1=itemView.findViewById(R.id.name1);
            name2=itemView.findViewById(R.id.name2);
            shijian=itemView.findViewById(R.id.shijian);
        }
    }
}
