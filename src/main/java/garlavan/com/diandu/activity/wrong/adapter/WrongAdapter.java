/*
 * Lists labels as rows, each showing a name and one of two values. The value is chosen by the type
 * given to the constructor. Data comes in through setData, which replaces the list and redraws. A
 * tap on a row passes that label's id and name to the setonClick listener set with
 * setOnClickListeners. The divider view is hidden on the last row only.
 */
package garlavan.com.diandu.activity.wrong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.WrongBean;

import java.util.ArrayList;
import java.util.List;

public class WrongAdapter extends RecyclerView.Adapter<WrongAdapter.VH> {

    public Context context;
    /**
     * Starts as an empty list, so the adapter shows no rows until setData is called.
     */
    public List<WrongBean.DataBean.HzLabelBean> list = new ArrayList<>();
    public int type = -1;

    public WrongAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //添加数据
    public void setData(List<WrongBean.DataBean.HzLabelBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //声明一个点击时间接口
    public setonClick setonclick;

    //调用这个方法去给接口赋值
    public void setOnClickListeners(setonClick onclick) {
        setonclick = onclick;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH VH, final int position) {
        // Appending "" turns the value into text; a null name would show as "null".
        VH.name.setText(list.get(position).getLabelName() + "");

        // type 1 shows getUserRight; any other value, including the default -1, shows
        // getUserRights.
        if (type == 1) {
            VH.texts.setText(list.get(position).getUserRight() + "");
        } else {
            VH.texts.setText(list.get(position).getUserRights() + "");
        }
        // Both branches set the visibility because holders are recycled; a holder last used for
        // the final row would otherwise keep its divider hidden.
        if (position == list.size() - 1) {
            VH.v.setVisibility(View.GONE);
        } else {
            VH.v.setVisibility(View.VISIBLE);
        }
        VH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setonclick must be set before the first tap; position is the one captured at
                // bind time.
                setonclick.onclick(list.get(position).getId(), list.get(position).getLabelName());
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.cuoti_item, parent, false);
        return new VH(inflate);
    }

    public class VH extends RecyclerView.ViewHolder {
        public TextView name, texts;
        public View v;

        public VH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.title);
            texts = itemView.findViewById(R.id.texts);
            v = itemView.findViewById(R.id.v);
        }
    }

    // 传入点击信息
    public interface setonClick {
        /**
         * Receives the tapped label's id and its name.
         */
        void onclick(int id, String name);
    }

}
