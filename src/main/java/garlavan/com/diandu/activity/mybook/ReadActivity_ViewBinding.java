/*
 * Binds eight view fields of ReadActivity and sets them to null on unbind: a pager, three check
 * boxes, a back image, two relative layouts and a radio group. The one-argument constructor uses
 * the activity's decor view as the source. Any missing id or mismatched type throws while the
 * binding is built. No click listeners are attached here.
 */
package garlavan.com.diandu.activity.mybook;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", CheckBox.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", CheckBox.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // activityRead comes from id activity_read, while layout is a separate RelativeLayout with id
    // layout.
    target.activityRead = Utils.findRequiredViewAsType(source, R.id.activity_read, "field 'activityRead'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all eight fields drops this binding's references to the views once the activity no
    // longer needs them.
    target.viewPager = null;
    target.button1 = null;
    target.button3 = null;
    target.back = null;
    target.checkbox = null;
    target.activityRead = null;
    target.layout = null;
    target.group = null;
  }
}
