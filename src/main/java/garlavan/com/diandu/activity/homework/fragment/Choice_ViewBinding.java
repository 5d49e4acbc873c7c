/*
 * Wires Choice's layout views into its fields and routes six click targets to
 * Choice.onViewClicked, then undoes all of it on unbind. The constructor looks up each view by id
 * and throws with a message naming the field or method when a view is missing or of the wrong
 * type. Clicks pass through DebouncingOnClickListener, which ignores repeated clicks arriving
 * together. The click views are kept so that unbind can remove their listeners, and a second
 * unbind throws.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Choice_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings are already gone.
     */
    private Choice target;

    /**
     * These click views are kept only so that unbind can detach their listeners.
     */
    private View yuClick;
    private View yinClick;
    private View returnsClick;
    private View qiuzhuClick;
    private View shangClick;
    private View xiaClick;

    @UiThread
    public Choice_ViewBinding(Choice target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.nameWork = Utils.findRequiredViewAsType(source, R.id.nameWork, "field 'nameWork'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
        target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
        target.recyclelinear = Utils.findRequiredViewAsType(source, R.id.recyclelinear, "field 'recyclelinear'", LinearLayout.class);
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
        // yus is both a field and a click target, so it is found as a plain view, cast for the
        // field, then given a listener.
        View view = Utils.findRequiredView(source, R.id.yus, "field 'yu' and method 'onViewClicked'");
        target.yu = Utils.castView(view, R.id.yus, "field 'yu'", ImageView.class);
        yuClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same method, which switches on the view id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yins, "field 'yin' and method 'onViewClicked'");
        target.yin = Utils.castView(view, R.id.yins, "field 'yin'", ImageView.class);
        yinClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // returns, qiuzhu, shang and xia have no fields, only click listeners.
        view = Utils.findRequiredView(source, R.id.returns, "method 'onViewClicked'");
        returnsClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qiuzhu, "method 'onViewClicked'");
        qiuzhuClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shang, "method 'onViewClicked'");
        shangClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.xia, "method 'onViewClicked'");
        xiaClick = view;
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
        // The null check makes a second unbind throw instead of clearing twice.
        Choice target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the bound views.
        target.name = null;
        target.size = null;
        target.recyclerView = null;
        target.nameWork = null;
        target.radioGroup = null;
        target.linear = null;
        target.recyclelinear = null;
        target.video = null;
        target.yu = null;
        target.yin = null;

        // Removing the listeners stops these views from calling into the fragment after unbinding.
        yuClick.setOnClickListener(null);
        yuClick = null;
        yinClick.setOnClickListener(null);
        yinClick = null;
        returnsClick.setOnClickListener(null);
        returnsClick = null;
        qiuzhuClick.setOnClickListener(null);
        qiuzhuClick = null;
        shangClick.setOnClickListener(null);
        shangClick = null;
        xiaClick.setOnClickListener(null);
        xiaClick = null;
    }
}
