/*
 * Connects WrongActivity's title, radio group and list fields to its layout, and routes clicks on
 * the button view to onViewClicked; unbind undoes both. The click listener is debounced, and the
 * clicked view is kept in a field so that unbind can detach the listener later.
 */
package garlavan.com.diandu.activity.wrong;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class WrongActivity_ViewBinding implements Unbinder {
  private WrongActivity target;

  private View viewClicked;

  @UiThread
  public WrongActivity_ViewBinding(WrongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongActivity_ViewBinding(final WrongActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The button id must exist; the quoted text names the method in the error raised when it does
    // not.
    viewClicked = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    viewClicked.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.radioGroup = null;
    target.recyclerView = null;

    // Removing the listener drops its reference to the activity, which the anonymous class
    // captured as a final parameter.
    viewClicked.setOnClickListener(null);
    viewClicked = null;
  }
}
