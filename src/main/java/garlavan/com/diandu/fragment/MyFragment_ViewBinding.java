/*
 * Connects MyFragment to its inflated layout. The constructor looks up each view by id, casts it
 * into the fragment's field, and attaches a click listener that forwards to onViewClicked; unbind
 * reverses all of this. Every view with a listener is also kept in this object's own fields so
 * unbind can detach it. qian and refreshLayout get no listener and are not kept. Construction is
 * marked for the UI thread, and unbind may run only once.
 */
package garlavan.com.diandu.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garlavan.com.diandu.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as released.
   */
  private MyFragment target;

  private View touxiangView;
  private View releatView;
  private View nameView;
  private View nianjiView;
  private View dlsView;
  private View ziliaoView;
  private View chongzhiView;
  private View bookView;
  private View dingdanView;
  private View setView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.touxiang, "field 'touxiang' and method 'onViewClicked'");
    target.touxiang = Utils.castView(view, R.id.touxiang, "field 'touxiang'", SimpleDraweeView.class);
    touxiangView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post runs on the
    // main thread, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.releat, "field 'releat' and method 'onViewClicked'");
    target.releat = Utils.castView(view, R.id.releat, "field 'releat'", RelativeLayout.class);
    releatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nianji, "field 'nianji' and method 'onViewClicked'");
    target.nianji = Utils.castView(view, R.id.nianji, "field 'nianji'", TextView.class);
    nianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // qian is bound as a field only and has no click handler.
    target.qian = Utils.findRequiredViewAsType(source, R.id.qian, "field 'qian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dls, "field 'dls' and method 'onViewClicked'");
    target.dls = Utils.castView(view, R.id.dls, "field 'dls'", RelativeLayout.class);
    dlsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refreshLayout also gets no listener here; MyFragment.initView attaches its refresh
    // listeners.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // ziliao and the views after it have no field in MyFragment. They are looked up only to route
    // their clicks.
    view = Utils.findRequiredView(source, R.id.ziliao, "method 'onViewClicked'");
    ziliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongzhi, "method 'onViewClicked'");
    chongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book, "method 'onViewClicked'");
    bookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dingdan, "method 'onViewClicked'");
    dingdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "method 'onViewClicked'");
    setView = view;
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
    MyFragment target = this.target;
    // Calling unbind a second time throws here instead of dereferencing view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, MyFragment's view fields stay null until a new binding is created.
    target.touxiang = null;
    target.releat = null;
    target.name = null;
    target.nianji = null;
    target.qian = null;
    target.dls = null;
    target.refreshLayout = null;

    // Removing each listener drops its reference to target, and then the stored view is released.
    touxiangView.setOnClickListener(null);
    touxiangView = null;
    releatView.setOnClickListener(null);
    releatView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    nianjiView.setOnClickListener(null);
    nianjiView = null;
    dlsView.setOnClickListener(null);
    dlsView = null;
    ziliaoView.setOnClickListener(null);
    ziliaoView = null;
    chongzhiView.setOnClickListener(null);
    chongzhiView = null;
    bookView.setOnClickListener(null);
    bookView = null;
    dingdanView.setOnClickListener(null);
    dingdanView = null;
    setView.setOnClickListener(null);
    setView = null;
  }
}
