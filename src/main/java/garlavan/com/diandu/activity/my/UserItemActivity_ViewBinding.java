/*
 * Fills `UserItemActivity`'s list, back button and refresh layout fields from the window by
 * resource id, and nulls them on `unbind`.
 */
package garlavan.com.diandu.activity.my;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import garlavan.com.diandu.R;

public class UserItemActivity_ViewBinding implements Unbinder {
  private UserItemActivity target;

  @UiThread
  public UserItemActivity_ViewBinding(UserItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserItemActivity_ViewBinding(UserItemActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The view must implement the `RefreshLayout` interface, or the lookup throws naming the
    // field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserItemActivity target = this.target;
    // A second `unbind` throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
    target.refreshLayout = null;
  }
}
