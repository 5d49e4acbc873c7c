/*
 * Lists books with an intro, name, cover and a price in 学习币, and reports a tapped row's id through
 * the onclick interface registered with setonclickliener. setData replaces the list wholesale and
 * redraws every row. Until then the adapter holds an empty list and shows nothing.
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
import garlavan.com.diandu.bean.SnameBean;

import java.util.ArrayList;
import java.util.List;

public class SnameAdapter extends RecyclerView.Adapter<SnameAdapter.VH> {

    public List<SnameBean.DataBean> list=new ArrayList<>();
    public Context context;

    public SnameAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<SnameBean.DataBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    public SnameAdapter.onclick onclick;
    public void setonclickliener(SnameAdapter.onclick onclick){
        this.onclick=onclick;
    }
    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        holder.jianjie.setText(list.get(position).getBookIntro());
        holder.name.setText(list.get(position).getName());
        holder.simpleDraweeView.setImageURI(list.get(position).getBookCover());
        // The price is joined to the suffix as text, so a price of 12 shows as "12学习币".
        holder.price.setText(list.get(position).getPrice()+"学习币");

        // The listener is created on each bind with the row position captured as final. A full
        // refresh from setData rebinds rows, so the index still points at the item shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclick.click(list.get(position).getId());
            }
        });

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.sname_item,parent,false);
        return new VH(view);
    }
    public class VH extends RecyclerView.ViewHolder{

        public SimpleDraweeView simpleDraweeView;
        public TextView name;
        public TextView jianjie;
        public TextView price;
        /**
         * The holder resolves its four views once, by the image3, name3, jianjie3 and price3 ids
         * of sname_item, and keeps them for every later bind.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView=itemView.findViewById(R.id.image3);
            name=itemView.findViewById(R.id.name3);
            jianjie=itemView.findViewById(R.id.jianjie3);
            price=itemView.findViewById(R.id.price3);

            
        }
    }
    public interface onclick{
        void click(int id);
    }
}
