/*
 * Shows recommended books as name-and-cover rows and reports taps by book id. setData swaps in a
 * new list and redraws. setonclickliener registers the setonclik callback, which each row's click
 * handler calls with the id of the item at that row.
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
import garlavan.com.diandu.bean.RecommendBookBean;

import java.util.ArrayList;
import java.util.List;

public class Recommend_itemAdapter extends RecyclerView.Adapter<Recommend_itemAdapter.VH> {
    public List<RecommendBookBean.DataBean> list=new ArrayList<>();
    public Context context;

    public Recommend_itemAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<RecommendBookBean.DataBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    public setonclik setonclik;
    public void setonclickliener(Recommend_itemAdapter.setonclik setonclik){
        this.setonclik= setonclik;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        holder.name.setText(list.get(position).getName());
        holder.simpleDraweeView.setImageURI(list.get(position).getBookCover());

        // A new listener is attached on each bind, replacing the one left from the holder's
        // previous item, so a recycled row never reports the old id. The position is captured as
        // final at bind time, and setData's full refresh rebinds rows so the captured index
        // matches the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setonclik.click(list.get(position).getId());
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new VH(LayoutInflater.from(context).inflate(R.layout.recommendbook_adapter,parent,false));
    }
    public class VH extends RecyclerView.ViewHolder {

        public SimpleDraweeView simpleDraweeView;
        public TextView name;
        public VH(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            simpleDraweeView=itemView.findViewById(R.id.simpleDraweeView);



        }
    }
    public interface setonclik{
        void click(int id);
    }

}
