/*
 * Binds the four view fields of WolletActivity from the layout and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the source. Each lookup throws if its
 * id is missing or the view has a different type.
 */
package garlavan.com.diandu.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import garlavan.com.diandu.R;

public class WolletActivity_ViewBinding implements Unbinder {
  private WolletActivity target;

  @UiThread
  public WolletActivity_ViewBinding(WolletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WolletActivity_ViewBinding(WolletActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WolletActivity target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this binding's references to the views once the activity is done
    // with them.
    target.recyclerView = null;
    target.back = null;
    target.title = null;
    target.refreshLayout = null;
  }
}
