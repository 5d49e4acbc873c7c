/*
 * Butter Knife binding for Customization. The constructor looks up the six annotated views in the
 * inflated layout and assigns them to the fragment's public fields. unbind nulls those fields and
 * its own target reference, so the fragment stops holding the views.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.view.NineGridView;

public class Customization_ViewBinding implements Unbinder {
  private Customization target;

  @UiThread
  public Customization_ViewBinding(Customization target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // layout or the view has a different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.work_name = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'work_name'", TextView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    target.jztime = Utils.findRequiredViewAsType(source, R.id.jztime, "field 'jztime'", TextView.class);
    target.ninegridview = Utils.findRequiredViewAsType(source, R.id.ninegridview, "field 'ninegridview'", NineGridView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Customization target = this.target;
    // A second unbind throws instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.work_name = null;
    target.times = null;
    target.jztime = null;
    target.ninegridview = null;
    target.recyclerview = null;
  }
}
