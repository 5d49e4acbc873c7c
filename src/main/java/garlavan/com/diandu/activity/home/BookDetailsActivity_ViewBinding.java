/*
 * Binds the views of a BookDetailsActivity layout to the activity's fields. Clicks on nine of them
 * (book, taocan, gengduo, shiyong, guanzhu, goumai, kefu, back and pintuan) are routed to the
 * activity's onViewClicked. Each view is looked up under the given root, so a missing id or a
 * wrong view type throws during binding, with the quoted field description in the message. The
 * clickable views are also kept in this object so that unbind can detach their listeners after the
 * activity's fields are cleared. unbind clears every bound field and may run only once.
 */
package garlavan.com.diandu.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import garlavan.com.diandu.R;

public class BookDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private BookDetailsActivity target;

  /**
   * These nine views are kept only so unbind can remove their listeners. They mirror the target's
   * fields, which unbind nulls first.
   */
  private View viewbackView;
  private View viewbookView;
  private View viewshiyongView;
  private View viewtaocanView;
  private View viewpintuanView;
  private View viewgengduoView;
  private View viewkefuView;
  private View viewguanzhuView;
  private View viewgoumaiView;

  @UiThread
  public BookDetailsActivity_ViewBinding(BookDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailsActivity_ViewBinding(final BookDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found once, with a description naming both the
    // field and onViewClicked, then cast to the field's type and given a listener.
    View view;
    // Plain fields are found and type-checked in one call, and no listener is attached to them.
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", SimpleDraweeView.class);
    target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
    target.jianjie3 = Utils.findRequiredViewAsType(source, R.id.jianjie3, "field 'jianjie3'", TextView.class);
    target.price3 = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
    target.updata = Utils.findRequiredViewAsType(source, R.id.updata, "field 'updata'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book, "field 'book' and method 'onViewClicked'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the listener.
    target.book = Utils.castView(view, R.id.book, "field 'book'", SimpleDraweeView.class);
    viewbookView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // previous one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same handler. It receives the clicked view, so it can
        // tell the nine apart by id.
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.name4 = Utils.findRequiredViewAsType(source, R.id.name4, "field 'name4'", TextView.class);
    target.iamge1 = Utils.findRequiredViewAsType(source, R.id.iamge1, "field 'iamge1'", ImageView.class);
    target.iamge2 = Utils.findRequiredViewAsType(source, R.id.iamge2, "field 'iamge2'", ImageView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    target.iamge3 = Utils.findRequiredViewAsType(source, R.id.iamge3, "field 'iamge3'", ImageView.class);
    target.jianjie = Utils.findRequiredViewAsType(source, R.id.jianjie, "field 'jianjie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taocan, "field 'taocan' and method 'onViewClicked'");
    target.taocan = Utils.castView(view, R.id.taocan, "field 'taocan'", TextView.class);
    viewtaocanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gengduo, "field 'gengduo' and method 'onViewClicked'");
    target.gengduo = Utils.castView(view, R.id.gengduo, "field 'gengduo'", TextView.class);
    viewgengduoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shiyong, "field 'shiyong' and method 'onViewClicked'");
    target.shiyong = Utils.castView(view, R.id.shiyong, "field 'shiyong'", TextView.class);
    viewshiyongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jianjie1 = Utils.findRequiredViewAsType(source, R.id.jianjie1, "field 'jianjie1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guanzhu, "field 'guanzhu' and method 'onViewClicked'");
    // guanzhu is bound as a CheckBox, yet it is routed to onViewClicked like the other clickable
    // views.
    target.guanzhu = Utils.castView(view, R.id.guanzhu, "field 'guanzhu'", CheckBox.class);
    viewguanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goumai, "field 'goumai' and method 'onViewClicked'");
    // goumai is bound as a LinearLayout container, while goumai_text and goumai_text_price are
    // bound separately below as plain fields.
    target.goumai = Utils.castView(view, R.id.goumai, "field 'goumai'", LinearLayout.class);
    viewgoumaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relative2 = Utils.findRequiredViewAsType(source, R.id.relative2, "field 'relative2'", RelativeLayout.class);
    // Here the field name textTaocan differs from the id text_taocan, and below recyclerView is
    // bound to id recycler.
    target.textTaocan = Utils.findRequiredViewAsType(source, R.id.text_taocan, "field 'textTaocan'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.goumai_text_price = Utils.findRequiredViewAsType(source, R.id.goumai_text_price, "field 'goumai_text_price'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.kefu, "field 'kefu' and method 'onViewClicked'");
    target.kefu = Utils.castView(view, R.id.kefu, "field 'kefu'", ImageView.class);
    viewkefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pintuan, "field 'pintuan' and method 'onViewClicked'");
    target.pintuan = Utils.castView(view, R.id.pintuan, "field 'pintuan'", TextView.class);
    viewpintuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goumai_text = Utils.findRequiredViewAsType(source, R.id.goumai_text, "field 'goumai_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field. The nulling below can still reach
    // the activity, while this binding already reads as cleared.
    BookDetailsActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity stops holding these views once
    // unbound.
    target.image3 = null;
    target.name3 = null;
    target.jianjie3 = null;
    target.price3 = null;
    target.updata = null;
    target.layout3 = null;
    target.textView = null;
    target.book = null;
    target.name = null;
    target.name1 = null;
    target.name2 = null;
    target.name4 = null;
    target.iamge1 = null;
    target.iamge2 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.iamge3 = null;
    target.jianjie = null;
    target.taocan = null;
    target.gengduo = null;
    target.shiyong = null;
    target.jianjie1 = null;
    target.guanzhu = null;
    target.goumai = null;
    target.relative2 = null;
    target.textTaocan = null;
    target.price = null;
    target.goumai_text_price = null;
    target.recyclerView = null;
    target.kefu = null;
    target.back = null;
    target.pintuan = null;
    target.goumai_text = null;

    // Listeners are removed through the kept views, because the target's fields were just nulled.
    // Each kept view is then dropped too.
    viewbackView.setOnClickListener(null);
    viewbackView = null;
    viewbookView.setOnClickListener(null);
    viewbookView = null;
    viewshiyongView.setOnClickListener(null);
    viewshiyongView = null;
    viewtaocanView.setOnClickListener(null);
    viewtaocanView = null;
    viewpintuanView.setOnClickListener(null);
    viewpintuanView = null;
    viewgengduoView.setOnClickListener(null);
    viewgengduoView = null;
    viewkefuView.setOnClickListener(null);
    viewkefuView = null;
    viewguanzhuView.setOnClickListener(null);
    viewguanzhuView = null;
    viewgoumaiView.setOnClickListener(null);
    viewgoumaiView = null;
  }
}
