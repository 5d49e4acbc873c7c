/*
 * Connects Purchase2Activity's annotated view fields to views found by id and routes clicks on
 * goumai, pintuan, pintuan1 and back to onViewClicked. The constructor looks each view up under a
 * root view, checks its type and stores it on the activity. The four clickable views are also kept
 * here so that unbind can detach their listeners. unbind clears the fields and listeners and may
 * run only once.
 */
package garlavan.com.diandu.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;

public class Purchase2Activity_ViewBinding implements Unbinder {
  private Purchase2Activity target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the three view fields
   * below.
   */
  private View viewGoumai;

  private View viewPintuan;

  private View viewPintuan1;

  private View viewBack;

  @UiThread
  public Purchase2Activity_ViewBinding(Purchase2Activity target) {
    // Uses the window's decor view as the search root, so lookups cover everything set as the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Purchase2Activity_ViewBinding(final Purchase2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textPrice1s = Utils.findRequiredViewAsType(source, R.id.text_price1s, "field 'textPrice1s'", TextView.class);
    // Found first as a plain View so the same reference can serve both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.goumai, "field 'goumai' and method 'onViewClicked'");
    target.goumai = Utils.castView(view, R.id.goumai, "field 'goumai'", LinearLayout.class);
    viewGoumai = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the reset it
    // posts after each click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.name1s = Utils.findRequiredViewAsType(source, R.id.name1s, "field 'name1s'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pintuan, "field 'pintuan' and method 'onViewClicked'");
    target.pintuan = Utils.castView(view, R.id.pintuan, "field 'pintuan'", LinearLayout.class);
    viewPintuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pintuan1, "field 'pintuan1' and method 'onViewClicked'");
    target.pintuan1 = Utils.castView(view, R.id.pintuan1, "field 'pintuan1'", LinearLayout.class);
    viewPintuan1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goumai1 = Utils.findRequiredViewAsType(source, R.id.goumai1, "field 'goumai1'", LinearLayout.class);
    target.pricesa = Utils.findRequiredViewAsType(source, R.id.prices, "field 'pricesa'", TextView.class);
    target.text_image = Utils.findRequiredViewAsType(source, R.id.text_image, "field 'text_image'", SimpleDraweeView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.jianjie = Utils.findRequiredViewAsType(source, R.id.jianjie, "field 'jianjie'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // back has no field on the activity. It is bound only for its click, so the message names just
    // the method.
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
    Purchase2Activity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textPrice = null;
    target.textPrice1s = null;
    target.goumai = null;
    target.name = null;
    target.name1s = null;
    target.pintuan = null;
    target.linear = null;
    target.pintuan1 = null;
    target.goumai1 = null;
    target.pricesa = null;
    target.text_image = null;
    target.text_name = null;
    target.price = null;
    target.jianjie = null;
    target.money = null;

    // Detaching the listeners drops the references they hold to the activity through target.
    viewGoumai.setOnClickListener(null);
    viewGoumai = null;
    viewPintuan.setOnClickListener(null);
    viewPintuan = null;
    viewPintuan1.setOnClickListener(null);
    viewPintuan1 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
