/*
 * Lists the objects inside one catalog unit with their name and progress. setData replaces the
 * list. onBindViewHolder writes the name, turns the proportion into either a completed label or
 * the raw fraction, and wires a tap to the callback set by setonclicklieneritems, sending the
 * object's id, name and row position.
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
import garlavan.com.diandu.bean.CatalogUeListBean;

import java.util.ArrayList;
import java.util.List;

public class CataogUeAdapterItem extends RecyclerView.Adapter<CataogUeAdapterItem.VH> {

   public Context context;
    public List<CatalogUeListBean.DataBean.ListBean.ObjectBean> list = new ArrayList<>();

    public CataogUeAdapterItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<CatalogUeListBean.DataBean.ListBean.ObjectBean> list){
        this.list = list;
        notifyDataSetChanged();
    }


    public setonclick setonclick;
    public void setonclicklieneritems(setonclick setonclick){
        this.setonclick=setonclick;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        vh.name.setText(list.get(i).getName());
        // The proportion is expected as a done/total pair containing a slash. Equal halves such as
        // "5/5" show "已完成", while "2/5" is shown as it is, and both branches append a trailing
        // space.
        String[] ss = list.get(i).getProportion().split("/");
        if(ss[0].equals(ss[1])){
            vh.name2.setText("已完成"+" ");
        }else {
            vh.name2.setText(list.get(i).getProportion()+" ");
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The list is read when the row is tapped, not at bind time, so the callback gets
            // whatever object sits at index i in the held list at that moment.
            setonclick.onclick(list.get(i).getId(),list.get(i).getName(),i);
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cataog_item_item,parent,false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {

        public TextView name ;
        public TextView name2;

        public VH(@NonNull View itemView) {
            super(itemView);
            name= itemView.findViewById(R.id.text1);
            name2= itemView.findViewById(R.id.text2);
        }
    }

    public interface setonclick{
        void onclick(int Id, String name,int y);
    }
}
