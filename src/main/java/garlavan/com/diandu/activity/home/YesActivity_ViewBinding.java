/*
 * Looks up YesActivity's image and three text views by id, stores them in its public fields and
 * sends back-view clicks to onViewClicked. A binding is meant to be used once: unbind nulls those
 * fields, detaches the click listener and then refuses further calls.
 */
package garlavan.com.diandu.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class YesActivity_ViewBinding implements Unbinder {
  private YesActivity target;

  private View view2131230832;

  @UiThread
  public YesActivity_ViewBinding(YesActivity target) {
    // Convenience form that searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YesActivity_ViewBinding(final YesActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.zhifu = Utils.findRequiredViewAsType(source, R.id.zhifu, "field 'zhifu'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The back view is kept because it is the only view with a listener to detach later.
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YesActivity target = this.target;
    // A null target means unbind already ran, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.zhifu = null;
    target.time = null;
    target.time2 = null;

    // Detaching the listener drops the click handler's reference to the activity.
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
  }
}
