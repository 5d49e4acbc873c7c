/*
 * Shows covers from one of two sources: works lists set through setData2, or book lists set
 * through setData, which can either replace or append a page. While the works list is nonempty it
 * decides both the count and the binding, so book data is ignored until works are cleared. Taps on
 * a cover go to the setonclick callback with the item id. The item's Sname is passed as the second
 * argument only for book rows whose type is not "课本".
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
import garlavan.com.diandu.bean.BookList;
import garlavan.com.diandu.bean.WroksBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.VH> {

    public List<WroksBean.DataBean> data =new ArrayList<>();
    public List<BookList.DataBean> list=new ArrayList<>();
    public Context context;
    public String type;
    public ShoppingAdapter(Context context,String type){
        this.context=context;
        this.type=type;
    }
    @Override
    public int getItemCount() {
        // For example, 3 works and 10 books give a count of 3; with no works, the 10 books are
        // counted.
        if(data.size()>0){
            return data.size();
        }else {
            return list.size();
        }
    }

    /**
     * Load-more appends to the current list object. A plain call makes the passed list the backing
     * list, so the next append goes into that caller's list.
     */
    public void setData(List<BookList.DataBean> list,boolean isLoadMore){
        if(isLoadMore){
            this.list.addAll(list);
            notifyDataSetChanged();
        }else {
            this.list=list;
            notifyDataSetChanged();
        }

    }

    public void setData2( List<WroksBean.DataBean> data){
        this.data=data;
        notifyDataSetChanged();
    }


    public setonclick setonclick;
    public void setonclickliener(ShoppingAdapter.setonclick setonclick){
        this.setonclick= setonclick;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {

 // Each branch sets the click listener again, so a recycled cover does not keep the handler from a
 // previous item.
 if(data.size()>0){

     holder.simpleDraweeView.setImageURI(data.get(position).getWorkCover());
     holder.name1.setText(data.get(position).getName());
     holder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             setonclick.onclick(data.get(position).getId(),null);
         }
     });

 }else {
     holder.simpleDraweeView.setImageURI(list.get(position).getBookCover());
     // The type string from the constructor picks what name1 shows: the name for "课本", otherwise
     // the Sname. In the Sname case the Sname is also passed to the callback.
     if(type.equals("课本")){
         holder.name1.setText(list.get(position).getName());
         holder.name2.setText(list.get(position).getVersionsName());
         holder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 setonclick.onclick(list.get(position).getId(),null);
             }
         });
     }else {
         holder.name1.setText(list.get(position).getSname());
         holder.name2.setText(list.get(position).getVersionsName());
         holder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 setonclick.onclick(list.get(position).getId(),list.get(position).getSname());
             }
         });
     }

 }

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view =LayoutInflater.from(context).inflate(R.layout.shopping_item,parent,false);
        return new VH(view);
    }
    public class VH extends RecyclerView.ViewHolder{
        public SimpleDraweeView simpleDraweeView;
        public TextView name1;
        public TextView name2;
        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView=itemView.findViewById(R.id.simpleDraweeView);
            name1=itemView.findViewById(R.id.name1);
            name2=itemView.findViewById(R.id.name2);

        }
    }
    public interface setonclick{
        void onclick(int id,String name2);
    }
}
