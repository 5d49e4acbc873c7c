/*
 * Binds the recycler view of CatalogActivity and routes clicks on the back view to onViewClicked.
 * The back view is kept in a field so unbind can remove its click listener. A missing id throws
 * while the binding is built.
 */
package garlavan.com.diandu.activity.mybook;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class CatalogActivity_ViewBinding implements Unbinder {
  private CatalogActivity target;

  private View viewBack;

  @UiThread
  public CatalogActivity_ViewBinding(CatalogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CatalogActivity_ViewBinding(final CatalogActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogActivity target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
