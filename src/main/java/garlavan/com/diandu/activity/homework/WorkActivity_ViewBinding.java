/*
 * Wires WorkActivity to its layout: the constructor looks up each annotated view under a root view
 * and stores it in the activity's public field. It also attaches click listeners that forward the
 * views with ids back, goumai, guanzhu and trytype to onViewClicked. unbind undoes both steps. It
 * must be called at most once per instance.
 */
package garlavan.com.diandu.activity.homework;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;

public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners.
   */
  private View trytypeView;

  private View goumaiView;

  private View backView;

  private View guanzhuView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the
    // description string names the field in that error.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // trytype is both a field and a click target, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.trytype, "field 'trytype' and method 'onViewClicked'");
    target.trytype = Utils.castView(view, R.id.trytype, "field 'trytype'", TextView.class);
    trytypeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goumai, "field 'goumai' and method 'onViewClicked'");
    target.goumai = Utils.castView(view, R.id.goumai, "field 'goumai'", Button.class);
    goumaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back and guanzhu have no field in WorkActivity; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guanzhu, "method 'onViewClicked'");
    guanzhuView = view;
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
    WorkActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.name = null;
    target.price = null;
    target.trytype = null;
    target.goumai = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference, so
    // the views stop reaching the activity.
    trytypeView.setOnClickListener(null);
    trytypeView = null;
    goumaiView.setOnClickListener(null);
    goumaiView = null;
    backView.setOnClickListener(null);
    backView = null;
    guanzhuView.setOnClickListener(null);
    guanzhuView = null;
  }
}
