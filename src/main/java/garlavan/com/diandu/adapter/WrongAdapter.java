/*
 * Lists WrongBean.DataBean entries by name, one wrong_item row each. Tapping a row passes that
 * entry's id and userWorkId to the listener registered through setonclicklener. setData swaps in a
 * new list and rebinds all rows.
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
import garlavan.com.diandu.activity.wrong.WrongBean;

import java.util.ArrayList;
import java.util.List;

public class WrongAdapter extends RecyclerView.Adapter<garlavan.com.diandu.adapter.WrongAdapter.VH> {
    public Context context;
    public List<WrongBean.DataBean> list=new ArrayList<>();
    public setonclick setonclick;
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, final int position) {
        vh.name.setText(list.get(position).getName());
        // The click reads the list when tapped, using the captured position, so it reports
        // whatever entry sits there at that moment; a listener must be registered before any tap.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setonclick.onclick(list.get(position).getId(),list.get(position).getUserWorkId());
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.wrong_item,viewGroup,false));
    }

    public WrongAdapter(Context context) {
        this.context = context;
    }
    public class VH extends RecyclerView.ViewHolder {
        public TextView name;

        public VH(@NonNull View itemView) {
            super(itemView);
            // The name is shown in the layout's title view.
            name=itemView.findViewById(R.id.title);
        }
    }
    /**
     * Keeps the caller's list object rather than a copy.
     */
    public void setData(List<WrongBean.DataBean> list) {
        this.list=list;
        notifyDataSetChanged();
    }
    public void setonclicklener(setonclick setonclick) {
        this.setonclick=setonclick;
    }
    public interface setonclick{//题号id  作业id
         void onclick(int id,int userWorkId);
    }
}
