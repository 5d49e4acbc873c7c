/*
 * Binds FiveActivity's @BindView fields and its onViewClicked handler to views found under a root
 * view. The constructor looks up each id, casts it to the field's type and stores it; for the five
 * clickable ids it also keeps the view and installs a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind clears every field and listener, and a second call throws.
 */
package garlavan.com.diandu.activity.wrong.activity;

import android.view.View;
import android.widget.Button;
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
import garlavan.com.diandu.activity.view.LinkLineViewse;

public class FiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FiveActivity target;

  /**
   * The clickable views are held here so unbind can remove their listeners.
   */
  private View viewQiuzhu;

  private View viewButton;

  private View viewReturns;

  private View viewYus;

  private View viewYins;

  @UiThread
  public FiveActivity_ViewBinding(FiveActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FiveActivity_ViewBinding(final FiveActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredViewAsType fails at bind time when the id is absent or the view has another
    // type, naming the field in the message.
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qiuzhu, "field 'qiuzhu' and method 'onViewClicked'");
    target.qiuzhu = Utils.castView(view, R.id.qiuzhu, "field 'qiuzhu'", TextView.class);
    viewQiuzhu = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nameWork = Utils.findRequiredViewAsType(source, R.id.nameWork, "field 'nameWork'", TextView.class);
    target.textwork = Utils.findRequiredViewAsType(source, R.id.textwork, "field 'textwork'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linkLineViews = Utils.findRequiredViewAsType(source, R.id.link_line_view, "field 'linkLineViews'", LinkLineViewse.class);
    target.link_line_views = Utils.findRequiredViewAsType(source, R.id.link_line_views, "field 'link_line_views'", LinkLineViewse.class);
    view = Utils.findRequiredView(source, R.id.returns, "field 'returns' and method 'onViewClicked'");
    target.returns = Utils.castView(view, R.id.returns, "field 'returns'", ImageView.class);
    viewReturns = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
    // The field yu is bound to id yus, and yin to id yins.
    view = Utils.findRequiredView(source, R.id.yus, "field 'yu' and method 'onViewClicked'");
    target.yu = Utils.castView(view, R.id.yus, "field 'yu'", ImageView.class);
    viewYus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yins, "field 'yin' and method 'onViewClicked'");
    target.yin = Utils.castView(view, R.id.yins, "field 'yin'", ImageView.class);
    viewYins = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.zqdats = Utils.findRequiredViewAsType(source, R.id.zqdats, "field 'zqdats'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiveActivity target = this.target;
    // Throws on the second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.size = null;
    target.qiuzhu = null;
    target.button = null;
    target.nameWork = null;
    target.textwork = null;
    target.recyclerView = null;
    target.linkLineViews = null;
    target.link_line_views = null;
    target.returns = null;
    target.video = null;
    target.yu = null;
    target.yin = null;
    target.imageView = null;
    target.zqdats = null;

    // Removes the forwarding listeners from the five clickable views before dropping them.
    viewQiuzhu.setOnClickListener(null);
    viewQiuzhu = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewReturns.setOnClickListener(null);
    viewReturns = null;
    viewYus.setOnClickListener(null);
    viewYus = null;
    viewYins.setOnClickListener(null);
    viewYins = null;
  }
}
