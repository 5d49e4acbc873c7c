/*
 * Shows recharge options as selectable rows in a RecyclerView, each with a price, the matching
 * coin amount and, when nonzero, a bonus amount. Selection state lives in each RechargeBean's box
 * flag, not in the adapter. A row tap reports the price to the registered setonclik listener,
 * moves the flag to the tapped item and rebinds every row, so only one row shows the selected
 * styling.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.RechargeBean;
import garlavan.com.diandu.common.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.VH> {

    public List<RechargeBean> list=new ArrayList<>();
    public Context context;

    /**
     * The given list is kept by reference, so changes the caller makes to it show up after the
     * next notify call.
     */
    public OrderAdapter(Context context,List<RechargeBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public setonclik setonclik;
    /**
     * Must be called before any row is tapped, since the click handler calls the listener
     * directly.
     */
    public void setonclickliener(OrderAdapter.setonclik setonclik){
        this.setonclik= setonclik;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {

        holder.text1.setText(list.get(position).getPrice()+"元");
        // The coin amount is built as text, not by arithmetic: a price of 30 becomes "30" + "00",
        // shown as "3000学习币".
        holder.text2.setText(list.get(position).getPrice()+"00学习币");
        String s="赠<big>"+list.get(position).getXxb()+"</big>学习币";
        holder.checkBox.setText(Html.fromHtml(s));
        // The bonus checkbox is hidden when getXxb() is 0 and shown otherwise. Both branches are
        // needed because recycled holders keep the visibility from their previous item.
        if(list.get(position).getXxb()==0){
            holder.checkBox.setVisibility(View.GONE);
        }else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // Every styling attribute is set in both branches for the same recycling reason; leaving
        // one out would let a previously selected row's border or colours show on another item.
        if(list.get(position).isBox()){
            holder.checkBox.setChecked(true);
            holder.layout.setBackgroundResource(R.drawable.edtext_border2);
            holder.text1.setTextColor(UIUtils.getResources().getColor(R.color.bf));
            holder.text2.setTextColor(UIUtils.getResources().getColor(R.color.bf));
        }else {
            holder.checkBox.setChecked(false);
            holder.layout.setBackgroundResource(R.drawable.edtext_border);
            holder.text1.setTextColor(UIUtils.getResources().getColor(R.color.a));
            holder.text2.setTextColor(UIUtils.getResources().getColor(R.color.h8e));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             setonclik.click(list.get(position).getPrice());
                // Clears the flag on every other item so at most one item is selected.
                // notifyDataSetChanged then rebinds all rows, which also refreshes the position
                // captured by each click handler.
                for (int i=0;i<list.size();i++){
                    if(i==position){
                        list.get(i).setBox(true);
                    }else {
                        list.get(i).setBox(false);
                    }
                }
                notifyDataSetChanged();
            }
        });


    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new VH(LayoutInflater.from(context).inflate(R.layout.recharge_item,parent,false));
    }
    public class VH extends RecyclerView.ViewHolder{

        public TextView text1;
        public TextView text2;
        public CheckBox checkBox;
        public RelativeLayout layout;


        public VH(@NonNull View itemView) {
            super(itemView);
            text1=itemView.findViewById(R.id.text1);
            text2=itemView.findViewById(R.id.text2);
            layout=itemView.findViewById(R.id.layout);
            checkBox=itemView.findViewById(R.id.checkbox);

        }
    }
    public interface setonclik{
        void click(int num);
    }
}
