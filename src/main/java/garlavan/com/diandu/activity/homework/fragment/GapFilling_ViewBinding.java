/*
 * Binds the views of a GapFilling layout to that fragment's fields, sends clicks from six views to
 * its onViewClicked, and undoes both in unbind. The constructor looks up each view in the source
 * hierarchy by id and stores it on target. Butter Knife's required-view helpers throw when an id
 * is absent or the view has the wrong type, so the layout must contain every id used here. The
 * clickable views are also kept in this object's own fields, so unbind can still remove their
 * listeners after target's fields are cleared. unbind works only once after construction.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.view.View;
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

import garlavan.com.diandu.R;

public class GapFilling_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and null then marks the bindings as
     * already cleared.
     */
    private GapFilling target;
    /**
     * Clickable views are held here rather than read back from target, so unbind can detach their
     * listeners; shang, xia and qiuzhu have no field on target at all.
     */
    private View viewReturns;
    private View viewYu;
    private View viewYin;
    private View viewShang;
    private View viewXia;
    private View viewQiuzhu;

    @UiThread
    public GapFilling_ViewBinding(final GapFilling target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the exception message when the id is missing or
        // the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.returns, "field 'returns' and method 'onViewClicked'");
        target.returns = Utils.castView(view, R.id.returns, "field 'returns'", ImageView.class);
        viewReturns = view;
        // The debouncing wrapper drops rapid repeat clicks. Every clickable view forwards to the
        // same onViewClicked, which must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are bound only as fields and get no click handling.
        target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
        target.nameWork = Utils.findRequiredViewAsType(source, R.id.nameWork, "field 'nameWork'", TextView.class);
        target.nameWork1 = Utils.findRequiredViewAsType(source, R.id.nameWork1, "field 'nameWork1'", TextView.class);
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.yu, "field 'yu' and method 'onViewClicked'");
        target.yu = Utils.castView(view, R.id.yu, "field 'yu'", ImageView.class);
        viewYu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yin, "field 'yin' and method 'onViewClicked'");
        target.yin = Utils.castView(view, R.id.yin, "field 'yin'", ImageView.class);
        viewYin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fillline = Utils.findRequiredViewAsType(source, R.id.fillline, "field 'fillline'", LinearLayout.class);
        // Listener-only binding: the view is kept here for unbind but never stored on target.
        view = Utils.findRequiredView(source, R.id.shang, "method 'onViewClicked'");
        viewShang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.xia, "method 'onViewClicked'");
        viewXia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qiuzhu, "method 'onViewClicked'");
        viewQiuzhu = view;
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
        GapFilling target = this.target;
        // A second unbind throws instead of quietly working on fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call hits the check above.
        this.target = null;

        target.returns = null;
        target.size = null;
        target.name = null;
        target.recyclerView = null;
        target.linear = null;
        target.nameWork = null;
        target.nameWork1 = null;
        target.video = null;
        target.yu = null;
        target.yin = null;
        target.fillline = null;

        // Removing the listeners drops the anonymous classes' references to target, so the views
        // no longer keep the fragment reachable.
        viewReturns.setOnClickListener(null);
        viewReturns = null;
        viewYu.setOnClickListener(null);
        viewYu = null;
        viewYin.setOnClickListener(null);
        viewYin = null;
        viewShang.setOnClickListener(null);
        viewShang = null;
        viewXia.setOnClickListener(null);
        viewXia = null;
        viewQiuzhu.setOnClickListener(null);
        viewQiuzhu = null;
    }
}
