/*
 * Wires Login2Activity's layout to the activity for ButterKnife. The constructor looks up four
 * input views by id and stores them in the activity's fields. It then gives seven more views a
 * debounced click listener, each forwarding to one of the activity's click handlers. The clickable
 * views are kept in this object's fields so unbind can detach their listeners later. The binding
 * is built on the UI thread once the layout exists, and unbind may run only once.
 */
package garlavan.com.diandu.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class Login2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private Login2Activity target;

  private View zcView;

  private View loginView;

  private View pwdLoginView;

  private View wjPwdView;

  private View pwdLogin1View;

  private View textView;

  private View textt1View;

  @UiThread
  public Login2Activity_ViewBinding(Login2Activity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login2Activity_ViewBinding(final Login2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type.
    target.yan = Utils.findRequiredViewAsType(source, R.id.yan, "field 'yan'", CheckBox.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The local variable is reused for each clickable id; the field copy keeps the view reachable
    // so unbind can clear its listener.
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
    // Unlike the five before it, this id calls the no-argument onViewClicked overload, so the
    // activity must declare both overloads; textt1 below goes to onViewClicked1 instead.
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
    Login2Activity target = this.target;
    // Clearing target before anything else means a second unbind throws here rather than touching
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yan = null;
    target.pwd = null;
    target.phone = null;
    target.checkbox = null;

    // Removing each listener drops the anonymous class's hold on the activity, so the views no
    // longer reach it after unbinding.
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
