/*
 * Shows a list of Banner records as rows with a cover image, a name and an intro text. A caller
 * passes a list to setData, which replaces the held list and asks the RecyclerView to redraw.
 * getItemCount and onBindViewHolder then read that same list by position, and each row view is
 * inflated from book_adapter_item.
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
import garlavan.com.diandu.bean.Banner;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.VH> {


    public Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setData is first called. setData keeps the
     * caller's list object rather than a copy, so changes the caller later makes to that list
     * appear at the next bind.
     */
    public List<Banner> list=new ArrayList<>();

    public BookAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<Banner> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int i) {
        // Fresco loads the cover string as an image URI, while name1 and name2 receive the book's
        // name and intro.
        viewHolder.simpleDraweeView.setImageURI(list.get(i).getBookCover());
        viewHolder.name1.setText(list.get(i).getName());
        viewHolder.name2.setText(list.get(i).getBookIntro());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(R.layout.book_adapter_item,parent,false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {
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
}
