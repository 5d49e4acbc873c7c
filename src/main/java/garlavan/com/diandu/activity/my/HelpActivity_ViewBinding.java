/*
 * Wires five views of the help screen to the target's onViewClicked(View) and undoes that wiring
 * on unbind. The constructor finds each view by id under the source view, keeps it in a field and
 * attaches a debouncing click listener that passes the clicked view on to the target. unbind
 * clears the target first, then detaches each listener and drops each stored view, so the bound
 * views stop referring to the activity.
 */
package garlavan.com.diandu.activity.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View viewBack;

  private View viewBtn1;

  private View viewBtn2;

  private View viewGoSet1;

  private View viewGoSet2;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // when this runs; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent; the string only
    // names the binding in that error message.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // The same handler receives every click, so it has to tell the five views apart by the View it
    // is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn1, "method 'onViewClicked'");
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onViewClicked'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goSet1, "method 'onViewClicked'");
    viewGoSet1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goSet2, "method 'onViewClicked'");
    viewGoSet2 = view;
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
    // target is nulled on the first call, so a second unbind throws here before touching the view
    // fields, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners matters because each anonymous listener holds the target activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewGoSet1.setOnClickListener(null);
    viewGoSet1 = null;
    viewGoSet2.setOnClickListener(null);
    viewGoSet2 = null;
  }
}
