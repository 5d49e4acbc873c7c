/*
 * Binds WrongFragment's layout and recyclerView fields and sends clicks on dingzheng to
 * onViewClicked. unbind sets those fields to null, detaches the listener, and throws if it is
 * called a second time. Only dingzheng is kept here, because it is the one view with a listener to
 * remove.
 */
package garlavan.com.diandu.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class WrongFragment_ViewBinding implements Unbinder {
  private WrongFragment target;

  private View dingzhengView;

  @UiThread
  public WrongFragment_ViewBinding(final WrongFragment target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dingzheng, "method 'onViewClicked'");
    dingzhengView = view;
    // The listener is debounced, so a quick repeat tap on dingzheng starts HistoryActivity only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.recyclerView = null;

    dingzhengView.setOnClickListener(null);
    dingzhengView = null;
  }
}
