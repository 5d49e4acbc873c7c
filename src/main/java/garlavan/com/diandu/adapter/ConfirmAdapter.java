/*
 * Shows the books of an order confirmation, each with a cover, name, intro and a price followed by
 * "学习币". The mode is fixed at construction. When is equals 2, exactly one row is shown from
 * data2's textbook, which is set via setData2. For any other value, one row is shown per entry in
 * data's list, which is set via setData. Each setter replaces its data object and triggers a
 * redraw, and the other setter's data is not read in that mode.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.GoOrderBean;
import garlavan.com.diandu.bean.GoOrderBean2;

public class ConfirmAdapter extends RecyclerView.Adapter<ConfirmAdapter.VH> {

    public Context context;
    public GoOrderBean.DataBean data=new GoOrderBean.DataBean();
    public GoOrderBean2.DataBean data2 = new GoOrderBean2.DataBean();
    public int is;

    public ConfirmAdapter(Context context, int is) {
        this.context = context;
        this.is = is;
    }

    /**
     * The count comes from the mode, not from which setter ran. When is equals 2, the single row
     * is requested even before setData2 is called, and data2 is then the instance created with the
     * adapter.
     */
    @Override
    public int getItemCount() {
        if(is==2){
            return 1;
        }else {
            return data.getList().size();
        }

    }

    public void setData(GoOrderBean.DataBean data){
        this.data=data;
        notifyDataSetChanged();
    }

    public void setData2(GoOrderBean2.DataBean data2){
        this.data2 = data2;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        // The position i is not read in this branch, since the mode has only one row.
        if(is==2){
            vh.text_image.setImageURI(data2.getHzTextbook().getBookCover());
            vh.name.setText(data2.getHzTextbook().getName());
            vh.jianjie.setText(data2.getHzTextbook().getBookIntro());
            vh.price.setText(data2.getHzTextbook().getPrice()+"学习币");
        }else {
            vh.text_image.setImageURI(data.getList().get(i).getBookCover());
            vh.name.setText(data.getList().get(i).getName());
            vh.jianjie.setText(data.getList().get(i).getBookIntro());
            vh.price.setText(data.getList().get(i).getPrice()+"学习币");
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.purchase2_item,parent,false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {

        public SimpleDraweeView text_image;
        public TextView name;
        public TextView jianjie;
        public TextView price;

        public VH(@NonNull View itemView) {
            super(itemView);
            text_image = itemView.findViewById(R.id.text_image);
            name = itemView.findViewById(R.id.text_name);
            jianjie = itemView.findViewById(R.id.text_jianjie);
            price = itemView.findViewById(R.id.text_price);


        }
    }
}
