/*
 * Lists stored BeanDao records in a RecyclerView with the shopping_item row, showing each record's
 * getUrl image and name with the time field hidden. A tap converts the record's fields to
 * primitives and hands type, URL, name, id and experience to the setonclick callback. setData
 * swaps in a new list and rebinds every row.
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
import garlavan.com.diandu.dao.BeanDao;

import java.util.ArrayList;
import java.util.List;

public class Updata3Adapter extends RecyclerView.Adapter<Updata3Adapter.VH> {
    /**
     * Starts empty, so no rows show until setData supplies the caller's list.
     */
    public List<BeanDao> list=new ArrayList<>();
    public Context context;

    public Updata3Adapter(Context context) {
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<BeanDao> list) {
        this.list=list;
            notifyDataSetChanged();
    }

    /**
     * Called on every row tap without a null check, so it must be set before rows can be tapped.
     */
    public setonclick setonclick;
    public  interface setonclick{
        void onclick(int type,String url,String name,int id,int experience);
    }
    public void setonclickliener(setonclick setonclick){
        this.setonclick=setonclick;
    }
    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
            // The same getUrl value drives the image here and is passed as the url argument on a
            // tap.
            holder.simpleDraweeView.setImageURI(list.get(position).getUrl());
            holder.name1.setText(list.get(position).getName());
            holder.shijian.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Conversions happen at tap time. getId is narrowed with intValue, and
                    // getExperience is a string parsed by Integer.parseInt, so "15" gives 15,
                    // while an empty or non-numeric value throws NumberFormatException from the
                    // click.
                    setonclick.onclick(list.get(position).getTypeInteger(),list.get(position).getUrl(),list.get(position).getName(),list.get(position).getId().intValue(),Integer.parseInt(list.get(position).getExperience()));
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
