/*
 * Binds the back, recyclerView, textname and refreshLayout views into CatalogUeActivity and sends
 * clicks on back to its no-argument onViewClicked(). unbind clears those fields and the back
 * listener, and throws if the bindings were already cleared.
 */
package garlavan.com.diandu.activity.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garlavan.com.diandu.R;

public class CatalogUeActivity_ViewBinding implements Unbinder {
  private CatalogUeActivity target;

  private View backView;

  @UiThread
  public CatalogUeActivity_ViewBinding(CatalogUeActivity target) {
    // The decor view is used as the search root, so every id in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CatalogUeActivity_ViewBinding(CatalogUeActivity target, View view) {
    this.target = target;

    View boundView;
    // Lookup throws with this description if the layout has no back view.
    boundView = Utils.findRequiredView(view, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(boundView, R.id.back, "field 'back'", ImageView.class);
    backView = boundView;
    // The debouncing listener drops rapid repeat clicks, so finish is reached once per burst of
    // taps.
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textname = Utils.findRequiredViewAsType(view, R.id.textname, "field 'textname'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogUeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recyclerView = null;
    target.textname = null;
    target.refreshLayout = null;

    // Detaching the listener drops the view's reference to the listener that holds the target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
