/*
 * Connects each `@BindView` field of `UpdateActivity` to its view in the layout by resource id,
 * and nulls those fields on `unbind`.
 */
package garlavan.com.diandu.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // With no root view given, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws, naming the field, if the id is absent or the view has a
    // different type, so layout and field types must agree.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.verify, "field 'verify'", EditText.class);
    target.buttonYzm = Utils.findRequiredViewAsType(source, R.id.button_yzm, "field 'buttonYzm'", TextView.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
    target.yan = Utils.findRequiredViewAsType(source, R.id.yan, "field 'yan'", CheckBox.class);
    target.yan1 = Utils.findRequiredViewAsType(source, R.id.yan1, "field 'yan1'", CheckBox.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // `unbind` can succeed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so even a partly failed unbind cannot be repeated.
    this.target = null;

    target.phone = null;
    target.verify = null;
    target.buttonYzm = null;
    target.pwd = null;
    target.pwd1 = null;
    target.yan = null;
    target.yan1 = null;
    target.login = null;
    target.back = null;
  }
}
