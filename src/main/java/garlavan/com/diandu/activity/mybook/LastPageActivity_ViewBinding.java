/*
 * Binds the recycler view and layout of LastPageActivity and sends clicks on four views to the
 * single onViewClicked, which tells them apart by the clicked view's id. Each clickable view is
 * kept in its own field so unbind can remove its listener. The one-argument constructor binds
 * against the activity's decor view.
 */
package garlavan.com.diandu.activity.mybook;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class LastPageActivity_ViewBinding implements Unbinder {
  private LastPageActivity target;

  private View viewBack;

  private View viewButton;

  private View viewGd;

  private View viewGd2;

  @UiThread
  public LastPageActivity_ViewBinding(LastPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LastPageActivity_ViewBinding(final LastPageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // The error text names the handler method, so a missing view reports which method needed it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // Each debouncing listener passes the clicked view p0 along so onViewClicked can switch on its
    // id. It ignores clicks that arrive before it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gd, "method 'onViewClicked'");
    viewGd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gd2, "method 'onViewClicked'");
    viewGd2 = view;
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
    LastPageActivity target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layout = null;

    // Each listener is removed before its reference is dropped, so none of the four views calls
    // into the activity after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewGd.setOnClickListener(null);
    viewGd = null;
    viewGd2.setOnClickListener(null);
    viewGd2 = null;
  }
}
