/*
 * Shows orders as rows with cover, name, summary and price. A single status value, set together
 * with the data, decides for every row whether it looks pending payment or completed. setData
 * either appends a page of orders or replaces the whole list, recording the status each time.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.WangBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.VH> {
    public List<WangBean> list = new ArrayList<>();
    public Context context;
    /**
     * Status shared by all rows: 0 selects the pending look, and any other value selects the
     * completed look.
     */
    public int is;

    public MyOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * With b true, the orders are added to the current list, as when loading another page;
     * otherwise the passed list becomes the adapter's list. After a replace, the adapter holds the
     * caller's list object itself, so a later append also adds into that object.
     */
    public void setData(List<WangBean> list, int status, boolean b) {
        if (b) {
            this.list.addAll(list);
            this.is = status;
            notifyDataSetChanged();
        } else {
            this.list = list;
            this.is = status;
            notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Reset first so a recycled holder from a pending row does not leave the button visible.
        holder.button.setVisibility(View.INVISIBLE);
        // In the pending state, the button is shown and button2 gets the awaiting-payment label
        // with its own colour and border.
        if (is == 0) {
            holder.button.setVisibility(View.VISIBLE);
            holder.button2.setText("待支付");
            holder.button2.setTextColor(context.getResources().getColor(R.color.bf));
            holder.button2.setBackgroundResource(R.drawable.login_border);
            holder.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getType().equals("0")) {

                    }
                }
            });
        } else {
            // In the completed state, the button stays hidden and button2 gets the completed label
            // with a different colour and border.
            holder.button.setVisibility(View.INVISIBLE);
            holder.button2.setText("已完成");
            holder.button2.setTextColor(context.getResources().getColor(R.color.h9));
            holder.button2.setBackgroundResource(R.drawable.edtext_border);
        }
        holder.simpleDraweeView.setImageURI(list.get(position).getUrl());
        holder.name.setText(list.get(position).getName());
        holder.jianjie.setText(list.get(position).getJianjie());
        // price shows the bare number, while price2 shows it inside a total line followed by the
        // coin unit.
        holder.price.setText(String.valueOf(list.get(position).getPrice()));
        holder.price2.setText("合计：" + list.get(position).getPrice() + "学习币");
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_order_item, parent, false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {
        public SimpleDraweeView simpleDraweeView;
        public TextView name, jianjie, price, price2;
        public Button button, button2;

        /**
         * The ids quxiao and zhifu map to button and button2, which binding toggles and relabels.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            name = itemView.findViewById(R.id.name);
            jianjie = itemView.findViewById(R.id.jianjie);
            price = itemView.findViewById(R.id.price);
            price2 = itemView.findViewById(R.id.price2);
            button = itemView.findViewById(R.id.quxiao);
            button2 = itemView.findViewById(R.id.zhifu);
        }
    }
}
