/*
 * Wires FourActivity to its layout in the ButterKnife style. The constructor looks up each
 * required view in the source view and casts it into the activity's field. Five of those views get
 * a debounced click listener that forwards to onViewClicked. They are also kept in fields, so
 * unbind can clear the activity's fields and then remove their listeners; unbind may run only
 * once.
 */
package garlavan.com.diandu.activity.wrong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class FourActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FourActivity target;

  /**
   * Views kept only so their click listeners can be removed in unbind.
   */
  private View qiuzhuClick;
  private View returnsClick;
  private View buttonClick;
  private View yuClick;
  private View yinClick;

  /**
   * Binds against the activity's decor view, so ids are searched across the whole window.
   */
  @UiThread
  public FourActivity_ViewBinding(FourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FourActivity_ViewBinding(final FourActivity target, View source) {
    this.target = target;

    // The lookup throws when the id is missing or the view has another type; the description
    // string names the field in that error.
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qiuzhu, "field 'qiuzhu' and method 'onViewClicked'");
    target.qiuzhu = Utils.castView(view, R.id.qiuzhu, "field 'qiuzhu'", TextView.class);
    qiuzhuClick = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.returns, "field 'returns' and method 'onViewClicked'");
    target.returns = Utils.castView(view, R.id.returns, "field 'returns'", ImageView.class);
    returnsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameWork = Utils.findRequiredViewAsType(source, R.id.nameWork, "field 'nameWork'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", RadioButton.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
    // The yus id binds to field yu and yins to field yin; both forward to the same handler.
    view = Utils.findRequiredView(source, R.id.yus, "field 'yu' and method 'onViewClicked'");
    target.yu = Utils.castView(view, R.id.yus, "field 'yu'", ImageView.class);
    yuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yins, "field 'yin' and method 'onViewClicked'");
    target.yin = Utils.castView(view, R.id.yins, "field 'yin'", ImageView.class);
    yinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the bindings once. It throws IllegalStateException if they were already cleared, nulls
   * every bound field of the activity and then detaches the five click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    FourActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.size = null;
    target.qiuzhu = null;
    target.button = null;
    target.returns = null;
    target.nameWork = null;
    target.textView = null;
    target.checkbox = null;
    target.checkbox2 = null;
    target.radioGroup = null;
    target.layout = null;
    target.recyclerView = null;
    target.video = null;
    target.yu = null;
    target.yin = null;

    // Removing the listeners drops the views' references back to the activity held by the
    // anonymous click listeners.
    qiuzhuClick.setOnClickListener(null);
    qiuzhuClick = null;
    buttonClick.setOnClickListener(null);
    buttonClick = null;
    returnsClick.setOnClickListener(null);
    returnsClick = null;
    yuClick.setOnClickListener(null);
    yuClick = null;
    yinClick.setOnClickListener(null);
    yinClick = null;
  }
}
