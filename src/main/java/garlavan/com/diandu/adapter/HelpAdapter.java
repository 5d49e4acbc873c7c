/*
 * Shows a list of help entries, one row per entry, with the row's title TextView filled from the
 * entry's information text. The list comes in through the constructor and is read directly, so it
 * must not be null, and its owner must notify the adapter after changing it.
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
import garlavan.com.diandu.bean.HelpBean;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.VH> {
    public List<HelpBean.DataBean> list;
    public Context context;

    public HelpAdapter(Context context,List<HelpBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.name1.setText(list.get(position).getInformation());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so RecyclerView adds it itself
        // and the parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.help_item, parent, false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {
        public TextView name1;

        public VH(@NonNull View itemView) {
            super(itemView);

            // The title view is looked up once per inflated row, so binding only sets text.
            name1=itemView.findViewById(R.id.title);

        }
    }

}
