/*
 * Shows each string of an array as a text_item row and, on a tap, tells the listener the row's
 * position and its rectangle on screen. Binding sets the text, logs the text view's position and
 * size, and installs the click handler. The rectangle that is reported is measured at tap time,
 * not at bind time.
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
import garlavan.com.diandu.common.util.LogUtils;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.VH> {
    public String[] split1;
    public Context context;
   /**
    * Shared buffer that getLocationOnScreen fills during binding and again on every tap, so its
    * contents hold only for the most recent fill.
    */
   public int[] location=new int[2];
    public int[] location2=new int[2];
    public TextAdapter(Context context) {
        this.context=context;
    }

    public  OnItemClickListener onItemClickListener;
    public  interface OnItemClickListener{
        void onItemClick(int position,int left,int top,int right,int bottom);
    }
    /**
     * Sets the tap listener, which onClick calls without a null check, so it must be set before
     * any row is tapped.
     */
    public void OnItemClickListener( OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    @Override
    public int getItemCount() {
        // As with the text, split1 must be supplied through setData before the count is requested.
        return split1.length;
    }

    public void setData(String[] split1) {
        this.split1=split1;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        holder.textView.setText(split1[position]);

        LogUtils.e(""+holder.itemView.getRight());
        // These logged values only feed diagnostics; the click handler measures again rather than
        // reusing them.
        holder.textView.getLocationOnScreen(location);
        LogUtils.e("x:"+location[0]+"Y:"+location[1]);
        LogUtils.e("x:"+holder.textView.getWidth()+"Y:"+holder.textView.getHeight());

        // Report the clicked item's on-screen bounds
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right and bottom are left and top plus the row's width and height. A row at
                // (100, 400) sized 200 by 80 reports (100, 400, 300, 480), taken from its screen
                // position at the moment of the tap.
                holder.itemView.getLocationOnScreen(location);
                int i=holder.itemView.getWidth();
                int i2=holder.itemView.getHeight();
                onItemClickListener.onItemClick(position,location[0],location[1],location[0]+i,location[1]+i2);
            }
        });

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
