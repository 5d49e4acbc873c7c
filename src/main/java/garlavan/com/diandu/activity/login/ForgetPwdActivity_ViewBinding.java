/*
 * Binds the phone, verify and pwd inputs and three clickable views of a ForgetPwdActivity layout
 * to the activity's fields. Clicks on buttonYzm, login and back are sent to the activity's
 * onViewClicked. A missing id or a wrong view type throws at bind time. unbind may run only once:
 * it nulls all six fields, then detaches the three listeners through the views kept here.
 */
package garlavan.com.diandu.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View buttonYzmView;

  private View loginView;

  private View backView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.verify, "field 'verify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_yzm, "field 'buttonYzm' and method 'onViewClicked'");
    // buttonYzm is bound as a TextView. Any type that matches the declared field passes this cast.
    target.buttonYzm = Utils.castView(view, R.id.button_yzm, "field 'buttonYzm'", TextView.class);
    buttonYzmView = view;
    // The debouncing listener ignores repeat clicks until the main thread has moved past the
    // previous one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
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
    ForgetPwdActivity target = this.target;
    // A second unbind throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.verify = null;
    target.buttonYzm = null;
    target.pwd = null;
    target.login = null;
    target.back = null;

    // Listeners are removed through the kept views, since the target's fields were already cleared
    // above.
    buttonYzmView.setOnClickListener(null);
    buttonYzmView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
