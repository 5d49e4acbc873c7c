/*
 * Lists tasks as rows with a headline and a CheckBox whose checked state and label show whether
 * each task is done. Tapping an unfinished task's box keeps it unchecked and hands the task id to
 * the setonclik callback. Tapping a finished one keeps it checked, so a tap never changes the
 * shown state.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.MissionBean;

import java.util.ArrayList;
import java.util.List;

public class MissionAdapter extends RecyclerView.Adapter<MissionAdapter.VH> {
    public List<MissionBean.DataBean> list = new ArrayList<>();
    public Context context;

    public MissionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.name.setText(list.get(position).getHeadline());
        // Type 1 marks a completed task. Any other value restores the label read from the layout,
        // so a recycled holder does not keep the completed or invite text of its previous row.
        if (list.get(position).getType() == 1) {
            holder.box.setChecked(true);
            holder.box.setText("已完成");
        } else {
            holder.box.setChecked(false);
            holder.box.setText(holder.defaultText);
        }
        // This check runs after the type branch, so id 10 shows the invite label whether the task
        // is done or not.
        if (list.get(position).getId() == 10) {
            holder.box.setText("去邀请");
        }

        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself on click, so each branch sets the state back. Only
                // type 0 calls the callback, which must already have been set through
                // setonclickliener.
                if (list.get(position).getType() == 0) {
                    holder.box.setChecked(false);
                    setonclik.click(list.get(position).getId());
                } else {
                    holder.box.setChecked(true);
                }
            }
        });

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.mission_item, parent, false);
        return new VH(inflate);
    }

    public void setData(List<MissionBean.DataBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    public setonclik setonclik;

    public void setonclickliener(setonclik setOnclik) {
        this.setonclik = setOnclik;
    }

    public interface setonclik {
        void click(int id);
    }

    public class VH extends RecyclerView.ViewHolder {
        public CheckBox box;
        public TextView name;
        /**
         * Captured once from the freshly inflated layout, before any binding changes the label.
         */
        private CharSequence defaultText;

        public VH(@NonNull View itemView) {
            super(itemView);
            box = itemView.findViewById(R.id.checkbox);
            defaultText = box.getText();
            name = itemView.findViewById(R.id.name);
        }
    }
}
