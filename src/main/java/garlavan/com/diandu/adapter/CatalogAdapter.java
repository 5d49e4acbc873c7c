/*
 * Holds a list of catalog entries and sizes the RecyclerView by it, inflating catalog_adpater_item
 * rows that each hold an image view and a name view. setData replaces the list and triggers a full
 * redraw, so the row count always follows the size of the held list.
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
import garlavan.com.diandu.bean.CatalogBean;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.VH> {

    public Context context;

    /**
     * Empty until setData runs, so no rows are created before then. setData keeps the caller's
     * list object itself, so the count reflects whatever that list holds when the RecyclerView
     * next asks.
     */
    public List<CatalogBean.DataBean> list=new ArrayList<>();

    public CatalogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<CatalogBean.DataBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(R.layout.catalog_adpater_item,parent,false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {

        public SimpleDraweeView simpleDraweeView;
        public TextView name;

        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
