/*
 * Connects ThreeActivity's fields to its layout views by id and sends clicks on five views (help,
 * submit, the two audio icons and back) to onViewClicked. Every lookup is required, so a missing
 * id or wrong view type throws while binding. unbind clears the fields, removes the listeners, and
 * can run only once.
 */
package garlavan.com.diandu.activity.wrong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ThreeActivity_ViewBinding implements Unbinder {
  private ThreeActivity target;

  /**
   * References to the views that have click listeners, kept so unbind can detach them.
   */
  private View qiuzhuView;
  private View buttonView;
  private View yuView;
  private View yinView;
  private View returnsView;

  @UiThread
  public ThreeActivity_ViewBinding(ThreeActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeActivity_ViewBinding(final ThreeActivity target, View source) {
    this.target = target;

    // Throws with this description if the id is absent or the view is not a TextView.
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    View view;
    // A view with both a field and a click method is found once, then cast for the field and given
    // the listener, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.qiuzhu, "field 'qiuzhu' and method 'onViewClicked'");
    target.qiuzhu = Utils.castView(view, R.id.qiuzhu, "field 'qiuzhu'", TextView.class);
    qiuzhuView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.nameWork = Utils.findRequiredViewAsType(source, R.id.nameWork, "field 'nameWork'", TextView.class);
    target.zqda = Utils.findRequiredViewAsType(source, R.id.zqda, "field 'zqda'", TextView.class);
    target.linear_zqda = Utils.findRequiredViewAsType(source, R.id.linear_zqda, "field 'linear_zqda'", LinearLayout.class);
    target.recyclelinear = Utils.findRequiredViewAsType(source, R.id.recyclelinear, "field 'recyclelinear'", LinearLayout.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.yus, "field 'yu' and method 'onViewClicked'");
    target.yu = Utils.castView(view, R.id.yus, "field 'yu'", ImageView.class);
    yuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yins, "field 'yin' and method 'onViewClicked'");
    target.yin = Utils.castView(view, R.id.yins, "field 'yin'", ImageView.class);
    yinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field and only routes its clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.returns, "method 'onViewClicked'");
    returnsView = view;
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
    ThreeActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.size = null;
    target.qiuzhu = null;
    target.name = null;
    target.radioGroup1 = null;
    target.linear = null;
    target.button = null;
    target.recyclerView = null;
    target.recyclerView1 = null;
    target.nameWork = null;
    target.zqda = null;
    target.linear_zqda = null;
    target.recyclelinear = null;
    target.video = null;
    target.yu = null;
    target.yin = null;

    // Listeners are removed, and the references cleared, so the views no longer call into the
    // activity.
    qiuzhuView.setOnClickListener(null);
    qiuzhuView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    yuView.setOnClickListener(null);
    yuView = null;
    yinView.setOnClickListener(null);
    yinView = null;
    returnsView.setOnClickListener(null);
    returnsView = null;
  }
}
