/*
 * Shows each string of an array as one text_item row in a RecyclerView, with no click handling.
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

public class Text2Adapter extends RecyclerView.Adapter<Text2Adapter.VH> {
    public String[] split2;
    public Context context;

    public Text2Adapter(Context context) {
        this.context=context;
    }
    @Override
    public int getItemCount() {
        // split2 has no default value, so setData must run before the RecyclerView asks for the
        // count; otherwise this reads length from null.
        return split2.length;
    }

    public void setData(String[] split2) {
        // The caller's array is stored as given, and the refresh rebinds every row.
        this.split2=split2;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.textView.setText(split2[position]);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.text_item,parent,false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {
        public TextView textView;
        public VH(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.text);
        }
    }
}
