/*
 * ButterKnife binding that assigns the four view fields of OneclickloginActivity from a root view
 * and clears them again on unbind; each instance serves one activity and can be unbound once.
 */
package garlavan.com.diandu.activity.login;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class OneclickloginActivity_ViewBinding implements Unbinder {
  private OneclickloginActivity target;

  @UiThread
  public OneclickloginActivity_ViewBinding(OneclickloginActivity target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneclickloginActivity_ViewBinding(OneclickloginActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.phone1 = Utils.findRequiredViewAsType(source, R.id.phone1, "field 'phone1'", RadioButton.class);
    target.phone2 = Utils.findRequiredViewAsType(source, R.id.phone2, "field 'phone2'", RadioButton.class);
    target.k2 = Utils.findRequiredViewAsType(source, R.id.k2, "field 'k2'", TextView.class);
    target.checkptms = Utils.findRequiredViewAsType(source, R.id.checkptms, "field 'checkptms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneclickloginActivity target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone1 = null;
    target.phone2 = null;
    target.k2 = null;
    target.checkptms = null;
  }
}
