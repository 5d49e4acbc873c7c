/*
 * Lists recommended books in a RecyclerView, each row showing an intro, a name and a cover image
 * that SimpleDraweeView loads from the cover URI. The adapter starts with an empty list, so it
 * shows no rows until setData supplies one.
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
import garlavan.com.diandu.bean.BookDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendBookAdapter extends RecyclerView.Adapter<RecommendBookAdapter.VH> {

    public List<BookDetailsBean.DataBean.RecommendBookBean.UserBean> list=new ArrayList<>();
    public Context context;

    public RecommendBookAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then redraws all rows, so later
     * changes to that list appear after the next notify.
     */
    public void setData(List<BookDetailsBean.DataBean.RecommendBookBean.UserBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.jianjie.setText(list.get(position).getBookIntro());
        holder.name.setText(list.get(position).getName());
        holder.simpleDraweeView.setImageURI(list.get(position).getBookCover());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.recommendbook_item,parent,false);
        return new VH(view);
    }
    public class VH extends RecyclerView.ViewHolder{

        public TextView name,jianjie;
        public SimpleDraweeView simpleDraweeView;

        /**
         * The ids image1, name1 and jianjie1 must exist in recommendbook_item, since the holder
         * looks them up once and reuses them for every bind.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView=itemView.findViewById(R.id.image1);
            name=itemView.findViewById(R.id.name1);
            jianjie=itemView.findViewById(R.id.jianjie1);

        }
    }
}
