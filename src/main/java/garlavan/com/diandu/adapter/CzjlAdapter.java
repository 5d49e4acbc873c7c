/*
 * Lists CzjlBean entries, one czjl_adapter row each. setData replaces the list and redraws.
 * onBindViewHolder writes the entry's currency with a leading plus sign into the text view, so a
 * currency of 50 shows "+50", and writes the entry's ip value into the time view.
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
import garlavan.com.diandu.bean.CzjlBean;

import java.util.ArrayList;
import java.util.List;

public class CzjlAdapter extends RecyclerView.Adapter<CzjlAdapter.VH> {

    private Context context;
    /**
     * Starts empty, so no rows appear before setData. After that call it holds the caller's list
     * object itself, not a copy.
     */
    private List<CzjlBean.DataBean> list = new ArrayList<>();

    public CzjlAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<CzjlBean.DataBean> dataBeans) {
        this.list = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final VH vh, final int i) {
        vh.text.setText("+" + list.get(i).getCurrency());
        vh.time.setText(list.get(i).getIp());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.czjl_adapter, parent, false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView time;
        public TextView text;

        public VH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            text = itemView.findViewById(R.id.text);
        }
    }

}
