/*
 * Shows catalog entries in a RecyclerView, one row per entry titled with its section name, and
 * passes row taps to a callback. setData swaps in a new list and redraws all rows. A tap reports
 * its row position through the setonclik interface registered with setonclickliener.
 */
package com.galmera.musicplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.VH> {
    public   setonclik setonclik;//接口

    public List<BookCatalogBean.DataBean> list = new ArrayList<>();

    public Context context;

    public ItemAdapter (Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size() ;
    }
    //设置数据
    public void setData(List<BookCatalogBean.DataBean> list){
           // The caller's list is stored, not copied, and notifyDataSetChanged then rebinds every
           // visible row.
           this.list = list ;
           notifyDataSetChanged();
    }


    public class VH extends RecyclerView.ViewHolder{
        public TextView name1 ;
        public VH(@NonNull View itemView) {
            super(itemView);
            name1 = itemView.findViewById(R.id.title) ;
        }
    }
    public  interface  setonclik{
        public   void click(int position);
    }
    public void setonclickliener(final setonclik setonclick){
        this.setonclik=setonclick;
    }
    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
         holder.name1.setText(list.get(position).getSectionname());
         //点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A callback must be registered before any row is tapped; the position passed is
                // the one captured when the row was bound.
                setonclik.click(position);
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter , viewGroup ,false);
        return new VH(view);
    }
}
