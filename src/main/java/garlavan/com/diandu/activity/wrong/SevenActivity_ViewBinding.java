/*
 * Connects the fields of a SevenActivity to views in its layout. The constructors look up each
 * view by id under a root view and assign it, and unbind later clears the same fields. The binding
 * holds the activity until unbind, which may run only once. The constructor and unbind must list
 * the same fields, so that no field keeps a view after unbinding.
 */
package garlavan.com.diandu.activity.wrong;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class SevenActivity_ViewBinding implements Unbinder {
  private SevenActivity target;

  @UiThread
  public SevenActivity_ViewBinding(SevenActivity target) {
    // The window's decor view is the root, so the ids are searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SevenActivity_ViewBinding(SevenActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error message.
    target.qiuzhu = Utils.findRequiredViewAsType(source, R.id.qiuzhu, "field 'qiuzhu'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.zqda = Utils.findRequiredViewAsType(source, R.id.zqda, "field 'zqda'", LinearLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.returns = Utils.findRequiredViewAsType(source, R.id.returns, "field 'returns'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
    target.yu = Utils.findRequiredViewAsType(source, R.id.yu, "field 'yu'", ImageView.class);
    target.ying = Utils.findRequiredViewAsType(source, R.id.yin, "field 'ying'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SevenActivity target = this.target;
    // Clearing target first means a second call finds it null and throws, so unbinding happens
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qiuzhu = null;
    target.name = null;
    target.linear = null;
    target.linearlayout = null;
    target.zqda = null;
    target.button = null;
    target.returns = null;
    target.video = null;
    target.yu = null;
    target.ying = null;
  }
}
