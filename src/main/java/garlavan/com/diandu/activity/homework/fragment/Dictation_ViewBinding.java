/*
 * Binds a Dictation fragment to its inflated layout. The constructor stores six views in the
 * fragment's public fields and attaches a click listener to six ids, all forwarding to the one
 * onViewClicked, which switches on the view id. The yus and yins views are both fields and click
 * sources, while xia, shang, returns and qiuzhu only get listeners. unbind reverses both steps and
 * may run only once.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class Dictation_ViewBinding implements Unbinder {
  private Dictation target;

  /**
   * Kept so unbind can detach listeners, including those on views that have no field on the
   * fragment.
   */
  private View yusClickView;
  private View yinsClickView;
  private View xiaClickView;
  private View shangClickView;
  private View returnsClickView;
  private View qiuzhuClickView;

  @UiThread
  public Dictation_ViewBinding(final Dictation target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not an ImageView, so a mismatched layout fails during binding.
    view = Utils.findRequiredView(source, R.id.yus, "field 'yus' and method 'onViewClicked'");
    target.yus = Utils.castView(view, R.id.yus, "field 'yus'", ImageView.class);
    yusClickView = view;
    // The debouncing listener ignores further clicks until the main thread has run its next queued
    // task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yins, "field 'yins' and method 'onViewClicked'");
    target.yins = Utils.castView(view, R.id.yins, "field 'yins'", ImageView.class);
    yinsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain fields need only the typed lookup and no listener.
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.edText = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edText'", EditText.class);
    target.nameWork = Utils.findRequiredViewAsType(source, R.id.nameWork, "field 'nameWork'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", LinearLayout.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    Dictation target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yus = null;
    target.yins = null;
    target.size = null;
    target.edText = null;
    target.nameWork = null;
    target.flowlayout = null;

    // Removing the listeners drops their references to the fragment, so a view kept beyond this
    // binding does not keep the fragment reachable.
    yusClickView.setOnClickListener(null);
    yusClickView = null;
    yinsClickView.setOnClickListener(null);
    yinsClickView = null;
    xiaClickView.setOnClickListener(null);
    xiaClickView = null;
    shangClickView.setOnClickListener(null);
    shangClickView = null;
    returnsClickView.setOnClickListener(null);
    returnsClickView = null;
    qiuzhuClickView.setOnClickListener(null);
    qiuzhuClickView = null;
  }
}
