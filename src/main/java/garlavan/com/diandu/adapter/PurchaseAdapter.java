/*
 * Binds book details into purchase rows, with the mode chosen by the type passed to the
 * constructor. With type 2 the rows are the users of the first recommend-book entry, each showing
 * a cover, name, intro and a price in 元. Any other type gives a single row for the main book, with
 * its price rendered as HTML. Data arrives through setData, which replaces the whole DataBean and
 * refreshes.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.BookDetailsBean;

import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.VH> {

    public BookDetailsBean.DataBean data=new BookDetailsBean.DataBean();
    public Context context;
    public int type;

    public PurchaseAdapter(Context context,int type){
        this.context=context;
        this.type=type;
    }

    @Override
    public int getItemCount() {
        // Only the first entry of getRecommendBook() is read; the row count is the size of its
        // getUser() list, so 4 users give 4 rows.
        if(type==2){
            return data.getRecommendBook().get(0).getUser().size();
        }else {
            return 1;
        }
    }

    public void setData(BookDetailsBean.DataBean data){
        this.data=data;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if(type==2){
            List<BookDetailsBean.DataBean.RecommendBookBean> list=data.getRecommendBook();
            holder.text_image.setImageURI(list.get(0).getUser().get(position).getBookCover());
            holder.name.setText(list.get(0).getUser().get(position).getName());
            holder.jianjie.setText(list.get(0).getUser().get(position).getBookIntro());
            holder.price.setText(list.get(0).getUser().get(position).getPrice()+"元");
        }else {
            holder.text_image.setImageURI(data.getBook().getBookCover());
            holder.name.setText(data.getBook().getName());
            holder.jianjie.setText(data.getBook().getBookIntro());
            // Once Html.fromHtml parses the string on the next line, the font tag colours the
            // price red and the strong tag makes it bold.
            String s="购买价<strong><font color=\"#FE2222\" >"+data.getBook().getPrice()+"</font></strong>学习币";
            holder.price.setText(Html.fromHtml(s));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.purchase2_item,parent,false);

        return new VH(view);
    }
    public class VH extends RecyclerView.ViewHolder{

        public SimpleDraweeView text_image;
        public TextView name,jianjie,price;
        public VH(@NonNull View itemView) {
            super(itemView);
            text_image=itemView.findViewById(R.id.text_image);
            name=itemView.findViewById(R.id.text_name);
            jianjie=itemView.findViewById(R.id.text_jianjie);
            price=itemView.findViewById(R.id.text_price);

        }
    }
}
