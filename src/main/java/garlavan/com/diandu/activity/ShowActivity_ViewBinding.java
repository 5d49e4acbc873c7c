/*
 * Binds six views from ShowActivity's layout into its public fields by id. It throws if a view is
 * missing or has the wrong type. unbind nulls those fields and can run only once.
 */
package garlavan.com.diandu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class ShowActivity_ViewBinding implements Unbinder {
  private ShowActivity target;

  @UiThread
  public ShowActivity_ViewBinding(ShowActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowActivity_ViewBinding(ShowActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", RadioButton.class);
    target.wrong = Utils.findRequiredViewAsType(source, R.id.wrong, "field 'wrong'", RadioButton.class);
    target.group1 = Utils.findRequiredViewAsType(source, R.id.group, "field 'group1'", RadioButton.class);
    target.my = Utils.findRequiredViewAsType(source, R.id.my, "field 'my'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.fragment = null;
    target.home = null;
    target.wrong = null;
    target.group1 = null;
    target.my = null;
  }
}
