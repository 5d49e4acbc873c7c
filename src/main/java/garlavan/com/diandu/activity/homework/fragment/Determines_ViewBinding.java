/*
 * Wires a Determines instance to the views of an inflated layout. The constructor looks up eight
 * views by id and stores them in the target's fields. It then finds six clickable views, two of
 * which are also stored as yu and yin, and gives each a listener that forwards the click to
 * target.onViewClicked, which must tell them apart by view id. The clickable views are kept in
 * this object's own fields so unbind can later detach their listeners; unbind may be called only
 * once.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class Determines_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is what marks the bindings as released.
   */
  private Determines target;

  /**
   * Held only so unbind can remove the listener; the target has no fields for returns, qiuzhu, xia
   * and shang.
   */
  private View yusClickView;
  private View yinsClickView;
  private View returnsClickView;
  private View qiuzhuClickView;
  private View xiaClickView;
  private View shangClickView;

  @UiThread
  public Determines_ViewBinding(final Determines target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout missing any of these ids fails here rather than later on a null field.
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.nameWork = Utils.findRequiredViewAsType(source, R.id.nameWork, "field 'nameWork'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", RadioButton.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", RadioButton.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
    View view;
    // This view serves as both a field and a click source: it is found once untyped and then cast,
    // so the error text names both uses.
    view = Utils.findRequiredView(source, R.id.yus, "field 'yu' and method 'onViewClicked'");
    target.yu = Utils.castView(view, R.id.yus, "field 'yu'", ImageView.class);
    yusClickView = view;
    // The debouncing listener ignores further clicks until the main thread has run its next queued
    // task, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yins, "field 'yin' and method 'onViewClicked'");
    target.yin = Utils.castView(view, R.id.yins, "field 'yin'", ImageView.class);
    yinsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four ids have no field on the target; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.returns, "method 'onViewClicked'");
    returnsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qiuzhu, "method 'onViewClicked'");
    qiuzhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xia, "method 'onViewClicked'");
    xiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shang, "method 'onViewClicked'");
    shangClickView = view;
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
    Determines target = this.target;
    // A second call fails loudly instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    target.size = null;
    target.textView = null;
    target.radioGroup = null;
    target.nameWork = null;
    target.recyclerView = null;
    target.checkbox = null;
    target.checkbox2 = null;
    target.video = null;
    target.yu = null;
    target.yin = null;

    // Each anonymous listener holds the target, so removing them keeps a view that outlives this
    // binding from keeping the target reachable.
    yusClickView.setOnClickListener(null);
    yusClickView = null;
    yinsClickView.setOnClickListener(null);
    yinsClickView = null;
    returnsClickView.setOnClickListener(null);
    returnsClickView = null;
    qiuzhuClickView.setOnClickListener(null);
    qiuzhuClickView = null;
    xiaClickView.setOnClickListener(null);
    xiaClickView = null;
    shangClickView.setOnClickListener(null);
    shangClickView = null;
  }
}
