/*
 * Connects a TotalActivity to its layout. The constructor finds each required view under the given
 * root, stores it in the matching field and routes clicks on back to onViewClicked. unbind undoes
 * this by nulling the fields, removing the back listener and clearing target, so it can run only
 * once before it throws.
 */
package garlavan.com.diandu.activity.homework;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class TotalActivity_ViewBinding implements Unbinder {
    private TotalActivity target;

    /**
     * Kept so unbind can still remove the click listener after the activity's back field has been
     * cleared.
     */
    private View backView;

    @UiThread
    public TotalActivity_ViewBinding(TotalActivity target) {
        // With no root given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TotalActivity_ViewBinding(final TotalActivity target, View source) {
        this.target = target;

        View view;
        // The view is found and cast in two steps because it serves both the back field and the
        // click method, and any missing-view error names both.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive too close together, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.fenshu = Utils.findRequiredViewAsType(source, R.id.fenshu, "field 'fenshu'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", TextView.class);
        target.tj_btn1 = Utils.findRequiredViewAsType(source, R.id.tj_btn1, "field 'tj_btn1'", Button.class);
        target.tj_btn2 = Utils.findRequiredViewAsType(source, R.id.tj_btn2, "field 'tj_btn2'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TotalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.text = null;
        target.fenshu = null;
        target.time = null;
        target.textView = null;
        target.check = null;
        target.tj_btn1 = null;
        target.tj_btn2 = null;

        // Removing the listener drops its reference to the activity held by the view.
        backView.setOnClickListener(null);
        backView = null;
    }
}
