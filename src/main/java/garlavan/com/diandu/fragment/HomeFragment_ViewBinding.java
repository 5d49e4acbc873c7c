/*
 * Connects a HomeFragment's layout to ten view fields and sends clicks on seven views to the
 * fragment's onViewClicked. portrait and name are both fields and click targets, each looked up
 * once and then cast. bzzy, goMission and jia1 to jia3 have only a listener and are held in this
 * binding alone. unbind nulls every fragment field and removes every listener, and it throws if
 * called after target is already cleared.
 */
package garlavan.com.diandu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import garlavan.com.diandu.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  private HomeFragment target;

  private View viewportraitView;
  private View viewnameView;
  private View viewbzzyView;
  private View viewgoMissionView;
  private View viewjia1View;
  private View viewjia2View;
  private View viewjia3View;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up as a plain View first, so the same instance is both cast into the
    // field and given the listener. castView fails if the layout's widget at R.id.portrait is not
    // a SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.portrait, "field 'portrait' and method 'onViewClicked'");
    target.portrait = Utils.castView(view, R.id.portrait, "field 'portrait'", SimpleDraweeView.class);
    viewportraitView = view;
    // Debounced, so a quick double tap reaches onViewClicked once, with the tapped view as its
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    viewnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nianji = Utils.findRequiredViewAsType(source, R.id.nianji, "field 'nianji'", TextView.class);
    // The field names differ from the ids: ultraViewpager reads ultra_viewpager, and refreshLayout
    // below reads smartRefreshLayout. Renaming an id in the layout means changing it here too.
    target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", UltraViewPager.class);
    target.ultraViewpager1 = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager1, "field 'ultraViewpager1'", UltraViewPager.class);
    target.ultraViewpager2 = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager2, "field 'ultraViewpager2'", UltraViewPager.class);
    target.ultra_viewpager0 = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager0, "field 'ultra_viewpager0'", UltraViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.saoma = Utils.findRequiredViewAsType(source, R.id.saoma, "field 'saoma'", ImageView.class);
    target.lsswbzzy = Utils.findRequiredViewAsType(source, R.id.lsswbzzy, "field 'lsswbzzy'", ImageView.class);
    // Click-only views: the fragment has no field for them, so these private fields are the only
    // references unbind can use to detach their listeners.
    view = Utils.findRequiredView(source, R.id.bzzy, "method 'onViewClicked'");
    viewbzzyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goMission, "method 'onViewClicked'");
    viewgoMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jia1, "method 'onViewClicked'");
    viewjia1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jia2, "method 'onViewClicked'");
    viewjia2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jia3, "method 'onViewClicked'");
    viewjia3View = view;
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
    HomeFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its layout is gone.
    target.portrait = null;
    target.name = null;
    target.nianji = null;
    target.ultraViewpager = null;
    target.ultraViewpager1 = null;
    target.ultraViewpager2 = null;
    target.ultra_viewpager0 = null;
    target.refreshLayout = null;
    target.saoma = null;
    target.lsswbzzy = null;

    // Detaching the listeners drops their captured reference to the fragment, so any click that
    // still arrives cannot reach it.
    viewportraitView.setOnClickListener(null);
    viewportraitView = null;
    viewnameView.setOnClickListener(null);
    viewnameView = null;
    viewbzzyView.setOnClickListener(null);
    viewbzzyView = null;
    viewgoMissionView.setOnClickListener(null);
    viewgoMissionView = null;
    viewjia1View.setOnClickListener(null);
    viewjia1View = null;
    viewjia2View.setOnClickListener(null);
    viewjia2View = null;
    viewjia3View.setOnClickListener(null);
    viewjia3View = null;
  }
}
