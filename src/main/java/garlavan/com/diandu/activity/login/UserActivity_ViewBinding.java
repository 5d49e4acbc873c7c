/*
 * Connects UserActivity to its layout. The constructor looks up each required view under the given
 * root, stores five of them in the activity's fields, and routes clicks on button, nianji,
 * touxiang, good and back to onViewClicked through debouncing listeners. unbind clears all of that
 * and may run only once.
 */
package garlavan.com.diandu.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  /**
   * Clicked views are kept here so that unbind can detach their listeners; good and back have no
   * activity field, so these are their only references.
   */
  private View viewButton;

  private View viewNianji;

  private View viewTouxiang;

  private View viewGood;

  private View viewBack;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Uses the activity's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field in its message, when the id is absent from the
    // layout.
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", TextView.class);
    viewButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nianji, "field 'nianji' and method 'onViewClicked'");
    target.nianji = Utils.castView(view, R.id.nianji, "field 'nianji'", TextView.class);
    viewNianji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.touxiang, "field 'touxiang' and method 'onViewClicked'");
    target.touxiang = Utils.castView(view, R.id.touxiang, "field 'touxiang'", SimpleDraweeView.class);
    viewTouxiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.good, "method 'onViewClicked'");
    viewGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gender = null;
    target.button = null;
    target.nianji = null;
    target.name = null;
    target.touxiang = null;

    // Removing the listeners drops their hold on target, so the views no longer keep the activity
    // reachable.
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewNianji.setOnClickListener(null);
    viewNianji = null;
    viewTouxiang.setOnClickListener(null);
    viewTouxiang = null;
    viewGood.setOnClickListener(null);
    viewGood = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
