/*
 * Binds views from a layout onto the fields of a TowActivity and sends clicks on five of them to
 * its onViewClicked method. The constructor looks up every view once, casts it to the field's type
 * and attaches a listener to each clickable view. It also keeps its own reference to each
 * clickable view, so that unbind can later detach the listeners after the activity's fields have
 * been set back to null. unbind may run only once for each binding.
 */
package garlavan.com.diandu.activity.wrong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

/**
 * Holds the binding between one TowActivity and its views until unbind is called.
 */
public class TowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private TowActivity target;

  /**
   * Each of these five fields holds one clickable view, kept apart from the activity's fields so
   * unbind can still reach the view after those fields are cleared.
   */
  private View view7f080271;

  private View view7f08024a;

  private View view7f0800a5;

  private View view7f0803ac;

  private View view7f0803aa;

  @UiThread
  public TowActivity_ViewBinding(TowActivity target) {
    // Searches the activity's whole window decor view, so the content view must already be set, or
    // the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TowActivity_ViewBinding(final TowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text is used only to name the field in that error.
    target.recyclerViews = Utils.findRequiredViewAsType(source, R.id.recyclerViews, "field 'recyclerViews'", RecyclerView.class);
    // The view is looked up once and then cast separately, because the same instance is both
    // stored in the field and given a click listener.
    view = Utils.findRequiredView(source, R.id.returns, "field 'returns' and method 'onViewClicked'");
    target.returns = Utils.castView(view, R.id.returns, "field 'returns'", ImageView.class);
    view7f080271 = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one handler, which must tell them apart by the view
        // it is passed.
        target.onViewClicked(p0);
      }
    });
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qiuzhu, "field 'qiuzhu' and method 'onViewClicked'");
    target.qiuzhu = Utils.castView(view, R.id.qiuzhu, "field 'qiuzhu'", TextView.class);
    view7f08024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view7f0800a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field fillline is bound from the id fillText; the field name and the id differ.
    target.fillline = Utils.findRequiredViewAsType(source, R.id.fillText, "field 'fillline'", LinearLayout.class);
    target.nameWork = Utils.findRequiredViewAsType(source, R.id.nameWork, "field 'nameWork'", TextView.class);
    target.nameWork1 = Utils.findRequiredViewAsType(source, R.id.nameWork1, "field 'nameWork1'", TextView.class);
    target.zqda = Utils.findRequiredViewAsType(source, R.id.zqda, "field 'zqda'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", ImageView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.linear_zqda = Utils.findRequiredViewAsType(source, R.id.linear_zqda, "field 'linear_zqda'", LinearLayout.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
    // The id yus is bound to the field yu, and below the id yins is bound to the field yin.
    view = Utils.findRequiredView(source, R.id.yus, "field 'yu' and method 'onViewClicked'");
    target.yu = Utils.castView(view, R.id.yus, "field 'yu'", ImageView.class);
    view7f0803ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yins, "field 'yin' and method 'onViewClicked'");
    target.yin = Utils.castView(view, R.id.yins, "field 'yin'", ImageView.class);
    view7f0803aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Second and later calls throw IllegalStateException instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    TowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks this binding as used, even if a later step fails.
    this.target = null;

    target.recyclerViews = null;
    target.returns = null;
    target.size = null;
    target.qiuzhu = null;
    target.button = null;
    target.fillline = null;
    target.nameWork = null;
    target.nameWork1 = null;
    target.zqda = null;
    target.images = null;
    target.relative = null;
    target.linear_zqda = null;
    target.lin = null;
    target.video = null;
    target.yu = null;
    target.yin = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity, so the views no
    // longer keep it reachable.
    view7f080271.setOnClickListener(null);
    view7f080271 = null;
    view7f08024a.setOnClickListener(null);
    view7f08024a = null;
    view7f0800a5.setOnClickListener(null);
    view7f0800a5 = null;
    view7f0803ac.setOnClickListener(null);
    view7f0803ac = null;
    view7f0803aa.setOnClickListener(null);
    view7f0803aa = null;
  }
}
