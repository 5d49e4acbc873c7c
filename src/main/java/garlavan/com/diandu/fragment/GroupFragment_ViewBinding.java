/*
 * Connects a GroupFragment's layout to its fields and routes four clickable views to the
 * fragment's onViewClicked, then undoes this in unbind. The constructor finds each required view
 * by resource id in source and casts it to the widget type the field declares. It keeps the four
 * clickable views in private fields of its own so their listeners can be detached later, including
 * the two views the fragment has no field for. unbind may run once after construction: it nulls
 * the fragment's view fields, removes the listeners and drops target, and a second call throws.
 */
package garlavan.com.diandu.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class GroupFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how it detects a
   * repeated call.
   */
  private GroupFragment target;
  /**
   * Kept only so unbind can remove the listener, because unbind nulls the fragment's own jr field
   * separately.
   */
  private View viewjr;
  private View viewcj;
  private View viewbutton;
  private View viewtuichu;

  @UiThread
  public GroupFragment_ViewBinding(final GroupFragment target, View source) {
    this.target = target;

    // One holder is reused for each clickable lookup, so the view that is cast into the field and
    // the view that gets the listener are the same instance.
    View view;
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
    target.group_number = Utils.findRequiredViewAsType(source, R.id.group_number, "field 'group_number'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.but1 = Utils.findRequiredViewAsType(source, R.id.but1, "field 'but1'", RadioButton.class);
    // The text names the field and method for the error Butter Knife raises when R.id.jr is absent
    // from source, so a missing id fails here instead of surfacing later as a null field.
    view = Utils.findRequiredView(source, R.id.jr, "field 'jr' and method 'onViewClicked'");
    target.jr = Utils.castView(view, R.id.jr, "field 'jr'", Button.class);
    viewjr = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. All four listeners call the same
    // onViewClicked and pass the clicked view, so the fragment has to branch on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cj, "field 'cj' and method 'onViewClicked'");
    target.cj = Utils.castView(view, R.id.cj, "field 'cj'", Button.class);
    viewcj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups: these views get no listener, so only the fragment field refers to them and
    // unbind just nulls it.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", SimpleDraweeView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", SimpleDraweeView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", SimpleDraweeView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", ImageView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", ImageView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.people1 = Utils.findRequiredViewAsType(source, R.id.people1, "field 'people1'", TextView.class);
    target.notice1 = Utils.findRequiredViewAsType(source, R.id.notice1, "field 'notice1'", TextView.class);
    target.people3 = Utils.findRequiredViewAsType(source, R.id.people3, "field 'people3'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", CheckBox.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", LinearLayout.class);
    target.rayout = Utils.findRequiredViewAsType(source, R.id.rayout, "field 'rayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // button and tuichu get a listener but no fragment field, so viewbutton and viewtuichu are the
    // only references unbind can use to detach them.
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    viewbutton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuichu, "method 'onViewClicked'");
    viewtuichu = view;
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
    // The local copy lets this.target be cleared first while the fragment's fields can still be
    // nulled through it.
    GroupFragment target = this.target;
    // This makes unbind single-use: a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.group_number = null;
    target.layout = null;
    target.but1 = null;
    target.jr = null;
    target.cj = null;
    target.radioGroup = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.spinner = null;
    target.notice = null;
    target.people1 = null;
    target.notice1 = null;
    target.people3 = null;
    target.checkbox = null;
    target.qr = null;
    target.layout4 = null;
    target.rayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment, so a
    // view that outlives the binding no longer calls into it.
    viewjr.setOnClickListener(null);
    viewjr = null;
    viewcj.setOnClickListener(null);
    viewcj = null;
    viewbutton.setOnClickListener(null);
    viewbutton = null;
    viewtuichu.setOnClickListener(null);
    viewtuichu = null;
  }
}
