/*
 * Binds LoginActivity's layout for ButterKnife. The constructor fills the activity's phone,
 * verify, buttonYzm and checkbox fields from required view lookups. It also gives eight views a
 * debounced click listener that calls back into the activity. The clickable views are held in this
 * object's fields so unbind can clear their listeners, and unbind also nulls the activity fields.
 * unbind can be called only once.
 */
package garlavan.com.diandu.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is the guard against unbinding twice.
   */
  private LoginActivity target;

  private View buttonYzmView;

  private View zcView;

  private View loginView;

  private View pwdLoginView;

  private View wjPwdView;

  private View pwdLogin1View;

  private View textView;

  private View textt1View;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated or
    // the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes these lookups throw IllegalStateException,
    // with the quoted field name in the message.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.verify, "field 'verify'", EditText.class);
    // This view is both a field and a click target, so it is found once under a combined
    // description and then cast to TextView. The cast throws, naming 'buttonYzm', if the layout
    // holds a different type.
    view = Utils.findRequiredView(source, R.id.button_yzm, "field 'buttonYzm' and method 'onViewClicked'");
    target.buttonYzm = Utils.castView(view, R.id.button_yzm, "field 'buttonYzm'", TextView.class);
    buttonYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view is the only thing that separates this id from zc, login,
        // pwd_login, wj_pwd and pwd_login1, which all call the same handler.
        target.onViewClicked(v);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.zc, "method 'onViewClicked'");
    zcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_login, "method 'onViewClicked'");
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wj_pwd, "method 'onViewClicked'");
    wjPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_login1, "method 'onViewClicked'");
    pwdLogin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id calls the no-argument onViewClicked overload, and textt1 calls onViewClicked1, so
    // the activity needs all three methods.
    view = Utils.findRequiredView(source, R.id.text, "method 'onViewClicked'");
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textt1, "method 'onViewClicked1'");
    textt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled first, so a repeated call fails here before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.verify = null;
    target.buttonYzm = null;
    target.checkbox = null;

    // Each clickable view kept in this object loses its listener before the reference is dropped,
    // so the views no longer hold the activity.
    buttonYzmView.setOnClickListener(null);
    buttonYzmView = null;
    zcView.setOnClickListener(null);
    zcView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    wjPwdView.setOnClickListener(null);
    wjPwdView = null;
    pwdLogin1View.setOnClickListener(null);
    pwdLogin1View = null;
    textView.setOnClickListener(null);
    textView = null;
    textt1View.setOnClickListener(null);
    textt1View = null;
  }
}
