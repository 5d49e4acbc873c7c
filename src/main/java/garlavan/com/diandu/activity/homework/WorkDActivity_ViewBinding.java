/*
 * Wires WorkDActivity to its layout. The constructor finds the four displayed views and assigns
 * them to the activity's public fields. It attaches click listeners on back and button that
 * forward to onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package garlavan.com.diandu.activity.homework;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;

public class WorkDActivity_ViewBinding implements Unbinder {
  private WorkDActivity target;

  private View backView;

  private View buttonView;

  /**
   * Takes the window's decor view as the root, which requires the content view to be set already.
   */
  @UiThread
  public WorkDActivity_ViewBinding(WorkDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDActivity_ViewBinding(final WorkDActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated type, naming the
    // field in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // button has no field in WorkDActivity; only its click is routed.
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    buttonView = view;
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
    WorkDActivity target = this.target;
    // Clearing target first makes any repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.price2 = null;
    target.price = null;
    target.simpleDraweeView = null;

    // Detaching the listeners releases the captured activity reference held by each anonymous
    // listener.
    backView.setOnClickListener(null);
    backView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
