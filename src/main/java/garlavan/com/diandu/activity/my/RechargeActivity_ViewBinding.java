/*
 * Binds RechargeActivity's recyclerView, zfb, wx, jilu and chongzhi fields from the layout and
 * routes clicks on six views to onViewClicked(View), which switches on the view id. zfb, wx and
 * jilu are both fields and click targets, so each is found once, cast, stored and given a
 * listener; back, button and kefu are kept only so their listeners can be removed. unbind clears
 * the activity's fields first, then detaches and drops every stored view.
 */
package garlavan.com.diandu.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View viewZfb;

  private View viewWx;

  private View viewJilu;

  private View viewBack;

  private View viewButton;

  private View viewKefu;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view is the search root, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the listener; castView throws if the view is not a
    // CheckBox.
    view = Utils.findRequiredView(source, R.id.zfb, "field 'zfb' and method 'onViewClicked'");
    target.zfb = Utils.castView(view, R.id.zfb, "field 'zfb'", CheckBox.class);
    viewZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "field 'wx' and method 'onViewClicked'");
    target.wx = Utils.castView(view, R.id.wx, "field 'wx'", CheckBox.class);
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jilu, "field 'jilu' and method 'onViewClicked'");
    target.jilu = Utils.castView(view, R.id.jilu, "field 'jilu'", TextView.class);
    viewJilu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // chongzhi is bound only as a field and gets no listener.
    target.chongzhi = Utils.findRequiredViewAsType(source, R.id.chongzhi, "field 'chongzhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'onViewClicked'");
    viewKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them in the activity
    // sees null.
    target.recyclerView = null;
    target.zfb = null;
    target.wx = null;
    target.jilu = null;
    target.chongzhi = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    viewZfb.setOnClickListener(null);
    viewZfb = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewJilu.setOnClickListener(null);
    viewJilu = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewKefu.setOnClickListener(null);
    viewKefu = null;
  }
}
