/*
 * Draws a row of numbered question markers whose checked state shows whether each question is
 * done, and reports a tap on a marker's label to a listener by position. The count comes from the
 * constructor while the done flags come from the list passed to setDate. That list must therefore
 * hold at least as many entries as the count before any row binds.
 */
package garlavan.com.diandu.activity.homework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.TionWrokBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
    private int size;
    private List<TionWrokBean.DataBean.ListBeanX>list=new ArrayList<>();
    private Context context;

    public QuestionAdapter(Context context, int size) {
        this.context = context;
        this.size = size;
    }

    @Override
    public int getItemCount() {
        return size;
    }

    public void setDate(List<TionWrokBean.DataBean.ListBeanX>beanXess)
    {
        this.list=beanXess;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Numbers start at 1, so position 0 shows "1".
        holder.checkbox.setText(position+1+"");
        // Done questions show a checked box with white text; the rest show an unchecked box with
        // dark grey text.
        if(list.get(position).isIsdo()==true)
        {
            holder.checkbox.setChecked(true);
            holder.checkbox.setTextColor(Color.parseColor("#ffffff"));
        }else
        {
            holder.checkbox.setChecked(false);
            holder.checkbox.setTextColor(Color.parseColor("#333333"));
        }
        holder.textviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onclik must be set through setonclickliener before a label is tapped.
                onclik.onclick(position);
            }
        });
        // Disabling the box keeps the user from toggling it, so its state follows only the done
        // flag and taps go through textviews instead.
        holder.checkbox.setEnabled(false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.timu_item, parent, false);
        return new ViewHolder(view);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkbox;
        private TextView textviews;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.checkboxq);
            textviews = itemView.findViewById(R.id.textviews);

        }
    }

    public onclik onclik;
    public interface onclik
    {
        void onclick(int pop);
    }
    public void  setonclickliener(onclik linstener)
    {
        this.onclik=linstener;
    }
}
