/*
 * Connects each `@BindView` field of `UpdateCardActivity` to its layout view by resource id, and
 * nulls them all on `unbind`.
 */
package garlavan.com.diandu.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class UpdateCardActivity_ViewBinding implements Unbinder {
  private UpdateCardActivity target;

  @UiThread
  public UpdateCardActivity_ViewBinding(UpdateCardActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateCardActivity_ViewBinding(UpdateCardActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view is of another type,
    // so the layout must define every id listed.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.lin_name = Utils.findRequiredViewAsType(source, R.id.lin_name, "field 'lin_name'", LinearLayout.class);
    // `line` is a plain `View` field, so it is found without a type cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", TextView.class);
    target.bankname = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'bankname'", TextView.class);
    target.bankcardnumber = Utils.findRequiredViewAsType(source, R.id.bankcardnumber, "field 'bankcardnumber'", TextView.class);
    target.bindxy = Utils.findRequiredViewAsType(source, R.id.bindxy, "field 'bindxy'", TextView.class);
    target.binding = Utils.findRequiredViewAsType(source, R.id.binding, "field 'binding'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateCardActivity target = this.target;
    // Unbinding is allowed once; the second call throws because the target reference is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views from the activity; after this, any use of these fields
    // will fail.
    target.back = null;
    target.lin_name = null;
    target.line = null;
    target.name = null;
    target.idcard = null;
    target.bankname = null;
    target.bankcardnumber = null;
    target.bindxy = null;
    target.binding = null;
  }
}
