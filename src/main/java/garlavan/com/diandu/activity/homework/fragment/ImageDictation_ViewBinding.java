/*
 * Binds the views of the ImageDictation layout to that fragment's fields, sends clicks from six
 * views to its onViewClicked, and undoes both in unbind. Lookups go through Butter Knife's
 * required-view helpers, which throw when an id is absent or the view has the wrong type, so the
 * layout must provide every id used. The fields yu and yin are bound from the ids yus and yins,
 * the same ids that onViewClicked switches on. Clickable views are also kept here, so unbind can
 * detach their listeners after target's fields are nulled. unbind works only once.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.view.LinkLineView;

public class ImageDictation_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and null then means the bindings are already cleared.
     */
    private ImageDictation target;
    /**
     * Kept separately because unbind must reach every clicked view, and returns, qiuzhu, shang and
     * xia have no field on target.
     */
    private View viewYu;
    private View viewYin;
    private View viewReturns;
    private View viewQiuzhu;
    private View viewShang;
    private View viewXia;

    @UiThread
    public ImageDictation_ViewBinding(final ImageDictation target, View source) {
        this.target = target;

        View view;
        target.textwork = Utils.findRequiredViewAsType(source, R.id.textwork, "field 'textwork'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
        target.nameWork = Utils.findRequiredViewAsType(source, R.id.nameWork, "field 'nameWork'", TextView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.linkLineView = Utils.findRequiredViewAsType(source, R.id.link_line_view, "field 'linkLineView'", LinkLineView.class);
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RelativeLayout.class);
        // Field yu comes from id yus, so the layout must use yus and yins, not yu and yin.
        view = Utils.findRequiredView(source, R.id.yus, "field 'yu' and method 'onViewClicked'");
        target.yu = Utils.castView(view, R.id.yus, "field 'yu'", ImageView.class);
        viewYu = view;
        // All six listeners forward to the one onViewClicked, which tells the views apart by id.
        // The debouncing wrapper drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yins, "field 'yin' and method 'onViewClicked'");
        target.yin = Utils.castView(view, R.id.yins, "field 'yin'", ImageView.class);
        viewYin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // imageView is bound only as a field; setData loads non-mp3 media into it.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // Listener-only bindings: returns, qiuzhu, shang and xia are kept here for unbind but
        // never stored on the fragment.
        view = Utils.findRequiredView(source, R.id.returns, "method 'onViewClicked'");
        viewReturns = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDictation target = this.target;
        // Calling unbind a second time throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textwork = null;
        target.recyclerView = null;
        target.size = null;
        target.nameWork = null;
        target.recyclerView2 = null;
        target.linkLineView = null;
        target.video = null;
        target.yu = null;
        target.yin = null;
        target.imageView = null;

        // Detaching the listeners drops the views' references to the fragment, which the anonymous
        // listeners hold.
        viewYu.setOnClickListener(null);
        viewYu = null;
        viewYin.setOnClickListener(null);
        viewYin = null;
        viewReturns.setOnClickListener(null);
        viewReturns = null;
        viewQiuzhu.setOnClickListener(null);
        viewQiuzhu = null;
        viewShang.setOnClickListener(null);
        viewShang = null;
        viewXia.setOnClickListener(null);
        viewXia = null;
    }
}
