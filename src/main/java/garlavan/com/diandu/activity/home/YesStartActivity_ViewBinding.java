/*
 * Binds views from the activity's layout into YesStartActivity's fields and sends clicks on the
 * button and back views to its onViewClicked(View). The one-argument constructor uses the window's
 * decor view as the search root and passes it to the two-argument constructor, which does every
 * lookup. Required-view lookups throw if an id is missing or its view has the wrong type. unbind
 * undoes this once: it clears the fields and detaches both listeners, and a second call throws.
 */
package garlavan.com.diandu.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.utils.CountDownView;

public class YesStartActivity_ViewBinding implements Unbinder {
  private YesStartActivity target;

  /**
   * Kept only so unbind can detach its listener, because the back view has no field in the target.
   */
  private View backView;

  private View buttonView;

  @UiThread
  public YesStartActivity_ViewBinding(YesStartActivity target) {
    // The decor view is the root of the whole window, so any id inside the activity's content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YesStartActivity_ViewBinding(YesStartActivity target, View view) {
    this.target = target;

    // The view with id time is stored in counttime; the id and the field name differ.
    target.counttime = Utils.findRequiredViewAsType(view, R.id.time, "field 'counttime'", CountDownView.class);
    target.text_imagea = Utils.findRequiredViewAsType(view, R.id.text_imagea, "field 'text_imagea'", SimpleDraweeView.class);
    target.text_namea = Utils.findRequiredViewAsType(view, R.id.text_namea, "field 'text_namea'", TextView.class);
    target.lian1 = Utils.findRequiredViewAsType(view, R.id.lian1, "field 'lian1'", SimpleDraweeView.class);
    target.lian2 = Utils.findRequiredViewAsType(view, R.id.lian2, "field 'lian2'", SimpleDraweeView.class);
    target.lian3 = Utils.findRequiredViewAsType(view, R.id.lian3, "field 'lian3'", SimpleDraweeView.class);
    target.user_one = Utils.findRequiredViewAsType(view, R.id.user_one, "field 'user_one'", TextView.class);
    target.user_two = Utils.findRequiredViewAsType(view, R.id.user_two, "field 'user_two'", TextView.class);
    target.user_three = Utils.findRequiredViewAsType(view, R.id.user_three, "field 'user_three'", TextView.class);
    target.bookprice = Utils.findRequiredViewAsType(view, R.id.bookprice, "field 'bookprice'", TextView.class);
    target.book_introduction = Utils.findRequiredViewAsType(view, R.id.book_introduction, "field 'book_introduction'", TextView.class);
    target.bookname = Utils.findRequiredViewAsType(view, R.id.bookname, "field 'bookname'", TextView.class);
    target.types = Utils.findRequiredViewAsType(view, R.id.type, "field 'types'", TextView.class);
    View boundView;
    // The description names both the field and the method, so the error raised for a missing view
    // says what needed it.
    boundView = Utils.findRequiredView(view, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(boundView, R.id.button, "field 'button'", TextView.class);
    buttonView = boundView;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so rapid
    // taps reach onViewClicked once.
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both listeners call the same onViewClicked(View), so the target has to tell the button and
    // back apart by the clicked view.
    boundView = Utils.findRequiredView(view, R.id.back, "method 'onViewClicked'");
    backView = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YesStartActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.counttime = null;
    target.text_imagea = null;
    target.text_namea = null;
    target.lian1 = null;
    target.lian2 = null;
    target.lian3 = null;
    target.user_one = null;
    target.user_two = null;
    target.user_three = null;
    target.bookprice = null;
    target.book_introduction = null;
    target.bookname = null;
    target.types = null;
    target.button = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // this binding and through it the target.
    buttonView.setOnClickListener(null);
    buttonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
