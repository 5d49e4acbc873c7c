/*
 * Binds the activity's views and its back-button click: the constructor looks up each required
 * view in source and assigns it to the activity's public fields, and sends clicks to onViewClicked
 * through a DebouncingOnClickListener. unbind clears those fields and the listener; calling it a
 * second time throws IllegalStateException.
 */
package garlavan.com.diandu.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garlavan.com.diandu.R;

public class UpdataActivity_ViewBinding implements Unbinder {
  private UpdataActivity target;

  private View viewClicked;

  @UiThread
  public UpdataActivity_ViewBinding(UpdataActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataActivity_ViewBinding(final UpdataActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
    target.updata = Utils.findRequiredViewAsType(source, R.id.updata, "field 'updata'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.recyclerView = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.updata = null;
    target.refreshLayout = null;

    viewClicked.setOnClickListener(null);
    viewClicked = null;
  }
}
