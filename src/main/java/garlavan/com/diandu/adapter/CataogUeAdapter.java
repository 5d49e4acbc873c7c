/*
 * Shows grouped catalog units, where each outer row displays a unit title and hosts a nested
 * RecyclerView driven by a CataogUeAdapterItem filled with that unit's objects. A tap inside a
 * nested list travels up through the inner callback to dispatchItemClick. That method adds the
 * outer row position and passes everything to the callback set with setonclickliener. setData
 * either appends a page or replaces the list.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.CatalogUeListBean;

import java.util.ArrayList;
import java.util.List;

public class CataogUeAdapter extends RecyclerView.Adapter<CataogUeAdapter.VH> {

   public Context context;
    public List<CatalogUeListBean.DataBean.ListBean> list = new ArrayList<>();

    public CataogUeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * With aBoolean true, the new items are appended to the held list; for example, 10 held plus
     * 10 given makes 20 rows. With false, the given list replaces the held one. After a replace,
     * the held list is the caller's object, so a later append also grows that caller's list.
     */
    public void setData(List<CatalogUeListBean.DataBean.ListBean> list,boolean aBoolean){
        if(aBoolean){
            this.list.addAll(list);
            notifyDataSetChanged();
        }else{
            this.list=list;
            notifyDataSetChanged();
        }

    }


    public setonclick setonclick;
    public void setonclickliener(setonclick setonclick){
        this.setonclick=setonclick;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        vh.name.setText(list.get(i).getUnit());

        // A fresh inner adapter and layout manager are created at every bind, so the nested list
        // always shows the unit at the current position i.
        CataogUeAdapterItem adapteradapterItem = new CataogUeAdapterItem(context);
        vh.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        vh.recyclerView.setAdapter(adapteradapterItem);
        adapteradapterItem.setData(list.get(i).getObject());
        adapteradapterItem.setonclicklieneritems(new CataogUeAdapterItem.setonclick() {
            @Override
            public void onclick(int Id, String name, int y) {
                dispatchItemClick(i,Id,name,y);
            }
        });

    }

    /**
     * Reorders the arguments for the outer callback, putting the inner id, name and inner row
     * position first and the outer row position last. For example, tapping the second object in
     * unit 4 yields onclick(id, name, 1, 4).
     */
    private void dispatchItemClick(int i,int entranceId,String name,int entrance) {
        setonclick.onclick(entranceId,name,entrance,i);
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cataog_item,parent,false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {

        public TextView name ;
        public RecyclerView recyclerView;

        public VH(@NonNull View itemView) {
            super(itemView);
            name= itemView.findViewById(R.id.text1);
            recyclerView= itemView.findViewById(R.id.recycle1);
        }
    }

    public interface setonclick{
        void onclick(int Id, String name,int y,int x);
    }
}
