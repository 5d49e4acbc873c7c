/*
 * Shows MoreWork.DataBean items as RecyclerView rows, each with a subject background picked by
 * labelId, a status text picked by types, and the item name. setDate replaces the whole list and
 * redraws every row. Clicking a row passes that item's id, name, type, labelId and deadlines to
 * the Callback given to setCallback. setCallback is expected before any row is clicked, because
 * the click listener calls the callback directly.
 */
package garlavan.com.diandu.activity.home.morefragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.MoreWork;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FragmentAdapter extends RecyclerView.Adapter<FragmentAdapter.ViewHolder> {
    private ArrayList<MoreWork.DataBean> list = new ArrayList<>();
    private Callback callback;
    private Context context;

    public FragmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only labelId 1, 2, 3 and 6 set a background; any other value sets nothing and leaves
        // whatever background the row's layout or an earlier bind gave it.
        if (list.get(position).getLabelId() == 1) {
            holder.relative_image.setBackgroundResource(R.drawable.language);
        } else if (list.get(position).getLabelId() == 2) {
            holder.relative_image.setBackgroundResource(R.drawable.mathematics);
        } else if (list.get(position).getLabelId() == 3) {
            holder.relative_image.setBackgroundResource(R.drawable.english);
        } else if (list.get(position).getLabelId() == 6) {
            holder.relative_image.setBackgroundResource(R.drawable.science);
        }

        // Status text comes from getTypes(): 0 to 3 each map to one label, and any other value
        // leaves the text unchanged.
        if (list.get(position).getTypes() == 0) {
            holder.work_type.setText("(未完成)");
        } else if (list.get(position).getTypes() == 1) {
            holder.work_type.setText("(批改中)");
        } else if (list.get(position).getTypes() == 2) {
            holder.work_type.setText("(需订正)");
        } else if (list.get(position).getTypes() == 3) {
            holder.work_type.setText("(已完成)");
        }
        holder.name.setText(list.get(position).getName());

        // position is captured at bind time, so the listener reads the item that was at that index
        // when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes getType(), a different getter from the getTypes() used for the status
                // text.
                callback.onClickPictureListener(list.get(position).getId(), list.get(position).getName(), list.get(position).getType(), list.get(position).getLabelId(), list.get(position).getDeadlines());
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_adapter, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relative_image;
        public TextView work_type, name, xzy;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            relative_image = itemView.findViewById(R.id.relative_image);
            work_type = itemView.findViewById(R.id.work_type);
            name = itemView.findViewById(R.id.name);
            xzy = itemView.findViewById(R.id.xzy);
        }
    }

    /**
     * The cast requires the caller to pass an ArrayList; any other List type throws
     * ClassCastException. The list is kept by reference, not copied.
     */
    public void setDate(final @NotNull List<? extends MoreWork.DataBean> dataBeans) {
        list = (ArrayList<MoreWork.DataBean>) dataBeans;

        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen that owns the list; it receives the clicked item's fields.
     */
    public interface Callback {
        void onClickPictureListener(int id, String name, int type, int labelId, String deadlines);

    }
}
