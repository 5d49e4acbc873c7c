/*
 * Binds OneActivity's eight annotated views by id from a source view into its public fields. It
 * also routes clicks on qiuzhu, button and returns to onViewClicked. Those three views are kept so
 * that unbind can detach their listeners and clear every field, and unbind may run only once.
 */
package garlavan.com.diandu.activity.wrong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class OneActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a second unbind is detected.
   */
  private OneActivity target;

  /**
   * Clickable views retained only so unbind can remove their listeners.
   */
  private View qiuzhuClickView;
  private View buttonClickView;
  private View returnsClickView;

  @UiThread
  public OneActivity_ViewBinding(OneActivity target) {
    // With no explicit source, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneActivity_ViewBinding(final OneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qiuzhu, "field 'qiuzhu' and method 'onViewClicked'");
    target.qiuzhu = Utils.castView(view, R.id.qiuzhu, "field 'qiuzhu'", TextView.class);
    qiuzhuClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.edText = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.nameWork = Utils.findRequiredViewAsType(source, R.id.nameWork, "field 'nameWork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.returns, "field 'returns' and method 'onViewClicked'");
    target.returns = Utils.castView(view, R.id.returns, "field 'returns'", ImageView.class);
    returnsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneActivity target = this.target;
    // The target is cleared before its fields, so a repeated unbind fails at once instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.qiuzhu = null;
    target.checkbox = null;
    target.edText = null;
    target.button = null;
    target.nameWork = null;
    target.returns = null;
    target.flowlayout = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    qiuzhuClickView.setOnClickListener(null);
    qiuzhuClickView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
    returnsClickView.setOnClickListener(null);
    returnsClickView = null;
  }
}
