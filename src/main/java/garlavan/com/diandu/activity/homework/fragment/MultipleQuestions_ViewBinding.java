/*
 * Wires a MultipleQuestions instance to its layout. The constructor looks up eight required views
 * by id and stores them in the target's fields. It then attaches click listeners to four more
 * views, and every one forwards to target.onViewClicked, which must tell them apart by view id.
 * This object keeps references to the clickable views so that unbind can detach their listeners
 * later. unbind clears every field it set and may run only once.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.view.FlowLayout;

public class MultipleQuestions_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private MultipleQuestions target;

  /**
   * Held only so that unbind can remove the listener from this same view.
   */
  private View returnsView;

  private View qiuzhuView;

  private View shangView;

  private View xiaView;

  @UiThread
  public MultipleQuestions_ViewBinding(final MultipleQuestions target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout lacking any of these ids fails here rather than later.
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", FlowLayout.class);
    // Field and id names differ here: relative comes from id r, and ying below comes from id yin.
    target.relative = Utils.findRequiredViewAsType(source, R.id.r, "field 'relative'", RelativeLayout.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
    target.yu = Utils.findRequiredViewAsType(source, R.id.yu, "field 'yu'", ImageView.class);
    target.ying = Utils.findRequiredViewAsType(source, R.id.yin, "field 'ying'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.returns, "method 'onViewClicked'");
    returnsView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the first, so a quick double tap reaches onViewClicked once.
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
    MultipleQuestions target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.size = null;
    target.name = null;
    target.linearlayout = null;
    target.linear = null;
    target.relative = null;
    target.video = null;
    target.yu = null;
    target.ying = null;

    // The anonymous listeners hold the target, so removing them keeps the views from holding on to
    // it.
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
