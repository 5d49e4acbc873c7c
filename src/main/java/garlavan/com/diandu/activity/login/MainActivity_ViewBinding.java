/*
 * Connects MainActivity's annotated view fields to its layout for ButterKnife.bind. Five required
 * lookups fill textTime, viewPager, tiaoguo, simpleDraweeView and imagess. A click on tiaoguo goes
 * through a debounced listener to the no-argument onViewClicked skip handler. unbind clears the
 * fields and the listener, and it throws if run twice.
 */
package garlavan.com.diandu.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tiaoguoView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so the content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time2, "field 'textTime'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // tiaoguo is both a field and a click target, so it is found once and cast. This fails with
    // the 'tiaoguo' name if the view is missing or not a TextView.
    view = Utils.findRequiredView(source, R.id.tiaoguo, "field 'tiaoguo' and method 'onViewClicked'");
    target.tiaoguo = Utils.castView(view, R.id.tiaoguo, "field 'tiaoguo'", TextView.class);
    tiaoguoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.imagess = Utils.findRequiredViewAsType(source, R.id.imagess, "field 'imagess'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled before the fields, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.viewPager = null;
    target.tiaoguo = null;
    target.simpleDraweeView = null;
    target.imagess = null;

    tiaoguoView.setOnClickListener(null);
    tiaoguoView = null;
  }
}
