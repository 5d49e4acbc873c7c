/*
 * Lists catalog sections by their section name and reports taps by row position. setData replaces
 * the list and redraws. onBindViewHolder fills each wrong_item row and attaches a click listener
 * that forwards the bound position to the callback registered through setonclickliener, so that
 * callback must be set before the first tap.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.BookCatalogBean;

import java.util.ArrayList;
import java.util.List;

public class Book_itemAdapter extends RecyclerView.Adapter<Book_itemAdapter.VH> {


    public Context context;
    public List<BookCatalogBean.DataBean> list=new ArrayList<>();


    public Book_itemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<BookCatalogBean.DataBean> list){
        this.list=list;
        notifyDataSetChanged();
    }


    /**
     * Stores a single callback, and a later call replaces the earlier one.
     */
    public void setonclickliener(setonclik setonclik){
        this.setonclik=setonclik;
    }

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int i) {
        viewHolder.name1.setText(list.get(i).getSectionname());
        // A new listener is created at every bind and captures i, so a tap reports the position
        // the row had when it was last bound; for example, a row bound at position 3 calls
        // click(3).
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setonclik.click(i);
            }
        });
    }

    public setonclik setonclik;
    /**
     * Receives the position of the tapped row, which indexes into the list last given to setData.
     */
    public interface setonclik{
        void click(int i);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(R.layout.wrong_item,parent,false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {

        public TextView name1;
        public VH(@NonNull View itemView) {
            super(itemView);
            name1 = itemView.findViewById(R.id.title);
        }
    }
}
