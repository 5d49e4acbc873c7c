/*
 * Lists BookCatalogBean entries in a RecyclerView, loading each row's image from the entry's voice
 * URL and filling both text fields from its coords. The list is supplied once through the
 * constructor and read directly, so it must be non-null, and whoever changes it must notify the
 * adapter.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.BookCatalogBean;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH> {
    public List<BookCatalogBean.DataBean> data;
    public Context context;

    public MyAdapter(Context context, List<BookCatalogBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }



    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
       holder.simpleDraweeView.setImageURI(data.get(position).getVoiceUrl());
       holder.banben.setText(data.get(position).getCoords());
       holder.name.setText(data.get(position).getCoords());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent=new Intent();

            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so RecyclerView adds it and
        // the parent's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.mybookitem, parent, false);
        return new VH(view);
    }

    /**
     * Holds the image and two text views, found once per inflated row so each bind skips the
     * lookups.
     */
    public class VH extends RecyclerView.ViewHolder {
        public SimpleDraweeView simpleDraweeView;
        public TextView name,banben;
        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            name=itemView.findViewById(R.id.name);
            banben=itemView.findViewById(R.id.banben);
        }
    }
}
