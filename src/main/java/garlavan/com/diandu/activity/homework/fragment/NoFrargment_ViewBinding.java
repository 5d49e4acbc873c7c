/*
 * Binds a NoFrargment to its inflated layout. Seven required views are stored into the fragment's
 * fields, and six views get click listeners that forward to the single onViewClicked, which
 * branches on view id. Two views, yus and yins, are both fields and click targets, so one lookup
 * serves both roles. unbind reverses all of this and may run only once.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class NoFrargment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null to detect a repeated call.
   */
  private NoFrargment target;

  /**
   * yusView and yinsView are the same objects as target.yu and target.yin, kept here so that
   * unbind can still reach them after clearing the fragment's fields.
   */
  private View yusView;

  private View yinsView;

  private View returnsView;

  private View qiuzhuView;

  private View shangView;

  private View xiaView;

  @UiThread
  public NoFrargment_ViewBinding(final NoFrargment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type, naming
    // the field in the message.
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nametb = Utils.findRequiredViewAsType(source, R.id.nametb, "field 'nametb'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
    // The description names both the field and the method, so any error message covers both uses
    // of this view.
    view = Utils.findRequiredView(source, R.id.yus, "field 'yu' and method 'onViewClicked'");
    // castView checks the view already found against ImageView instead of searching again.
    target.yu = Utils.castView(view, R.id.yus, "field 'yu'", ImageView.class);
    yusView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yins, "field 'yin' and method 'onViewClicked'");
    target.yin = Utils.castView(view, R.id.yins, "field 'yin'", ImageView.class);
    yinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.returns, "method 'onViewClicked'");
    returnsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qiuzhu, "method 'onViewClicked'");
    qiuzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shang, "method 'onViewClicked'");
    shangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xia, "method 'onViewClicked'");
    xiaView = view;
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
    NoFrargment target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.size = null;
    target.name = null;
    target.nametb = null;
    target.recyclerView = null;
    target.video = null;
    // From here on these fields hold null, so fragment code that touches them after unbind fails
    // with a NullPointerException.
    target.yu = null;
    target.yin = null;

    // Listeners are removed before the view references are dropped; the anonymous listeners hold
    // the target, so leaving them attached would keep it reachable from the views.
    yusView.setOnClickListener(null);
    yusView = null;
    yinsView.setOnClickListener(null);
    yinsView = null;
    returnsView.setOnClickListener(null);
    returnsView = null;
    qiuzhuView.setOnClickListener(null);
    qiuzhuView = null;
    shangView.setOnClickListener(null);
    shangView = null;
    xiaView.setOnClickListener(null);
    xiaView = null;
  }
}
