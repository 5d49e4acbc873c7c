/*
 * Wires SetUpActivity's views to its fields and click handler: the constructor finds each required
 * view by id, casts it into the activity's public fields, and attaches a debouncing listener that
 * forwards clicks to onViewClicked. Nine clickable views are kept in private fields so that unbind
 * can detach their listeners. Besides detaching listeners, unbind nulls the activity fields, and
 * it may run only once.
 */
package garlavan.com.diandu.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

/**
 * ButterKnife.bind finds this class by the _ViewBinding suffix on the activity's class name and
 * calls its (target, View) constructor with the window's decor view.
 */
public class SetUpActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; a second unbind call sees null and throws.
     */
    private SetUpActivity target;

    /**
     * Clickable views remembered only so unbind can remove their listeners; jb, user, bb and
     * authority have no matching field in the activity.
     */
    private View backView;
    private View gyView;
    private View fkView;
    private View qcView;
    private View xxView;
    private View jbView;
    private View userView;
    private View bbView;
    private View authorityView;

    @UiThread
    public SetUpActivity_ViewBinding(SetUpActivity target) {
        // Uses the decor view as the search root, so any id inside the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, with a message naming the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not open two screens or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gy, "field 'gy' and method 'onViewClicked'");
        target.gy = Utils.castView(view, R.id.gy, "field 'gy'", RelativeLayout.class);
        gyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fk, "field 'fk' and method 'onViewClicked'");
        target.fk = Utils.castView(view, R.id.fk, "field 'fk'", RelativeLayout.class);
        fkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qc, "field 'qc' and method 'onViewClicked'");
        target.qc = Utils.castView(view, R.id.qc, "field 'qc'", RelativeLayout.class);
        qcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.xx, "field 'xx' and method 'onViewClicked'");
        target.xx = Utils.castView(view, R.id.xx, "field 'xx'", RelativeLayout.class);
        xxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views get fields only; their listeners, where any, are set in onCreate.
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.logout1 = Utils.findRequiredViewAsType(source, R.id.logout1, "field 'logout1'", RelativeLayout.class);
        target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
        target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
        // Bound only for the click handler, with no field assigned in the activity.
        view = Utils.findRequiredView(source, R.id.jb, "method 'onViewClicked'");
        jbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user, "method 'onViewClicked'");
        userView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bb, "method 'onViewClicked'");
        bbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.authority, "method 'onViewClicked'");
        authorityView = view;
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
        SetUpActivity target = this.target;
        // Reading target into a local first lets the rest of unbind clear the activity's fields
        // after this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.gy = null;
        target.fk = null;
        target.qc = null;
        target.xx = null;
        target.version = null;
        target.logout1 = null;
        target.logout = null;
        target.switch1 = null;


        // Removing each listener drops the reference from the view back to target held by the
        // anonymous forwarding listener.
        backView.setOnClickListener(null);
        backView = null;
        gyView.setOnClickListener(null);
        gyView = null;
        fkView.setOnClickListener(null);
        fkView = null;
        qcView.setOnClickListener(null);
        qcView = null;
        xxView.setOnClickListener(null);
        xxView = null;
        jbView.setOnClickListener(null);
        jbView = null;
        userView.setOnClickListener(null);
        userView = null;
        bbView.setOnClickListener(null);
        bbView = null;
        authorityView.setOnClickListener(null);
        authorityView = null;
    }
}
