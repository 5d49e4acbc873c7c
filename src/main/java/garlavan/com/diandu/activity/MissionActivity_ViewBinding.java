/*
 * Connects MissionActivity to its layout. The constructor finds the list and both checkboxes in
 * the given root, which defaults to the window's decor view, and stores them in the activity's
 * fields. Clicks on sign-in, share and close are routed to onViewClicked through debouncing
 * listeners. unbind clears the fields and listeners and may run only once.
 */
package garlavan.com.diandu.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class MissionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call detect that the bindings are already
   * cleared.
   */
  private MissionActivity target;

  /**
   * Clicked views are kept so unbind can detach their listeners: view2131230832 is close,
   * view2131231305 is sign-in and view2131230988 is share.
   */
  private View view2131230832;

  private View view2131231305;

  private View view2131230988;

  @UiThread
  public MissionActivity_ViewBinding(MissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionActivity_ViewBinding(final MissionActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws, and the message names the field being bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qiandao, "field 'qiandao' and method 'onViewClicked'");
    target.qiandao = Utils.castView(view, R.id.qiandao, "field 'qiandao'", CheckBox.class);
    view2131231305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenxiang, "field 'fenxiang' and method 'onViewClicked'");
    target.fenxiang = Utils.castView(view, R.id.fenxiang, "field 'fenxiang'", CheckBox.class);
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionActivity target = this.target;
    // A second call fails here before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.qiandao = null;
    target.fenxiang = null;

    view2131231305.setOnClickListener(null);
    view2131231305 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
  }
}
