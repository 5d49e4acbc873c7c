/*
 * Connects RecommendActivity's annotated view fields and click handler to the views of its layout,
 * using ButterKnife's helpers. The constructor looks up each view by id in the given root, which
 * defaults to the window's decor view. It wraps the button's click in a debouncing listener that
 * calls onViewClicked. unbind reverses this, so the activity no longer holds the views.
 */
package garlavan.com.diandu.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class RecommendActivity_ViewBinding implements Unbinder {
    private RecommendActivity target;

    /**
     * Kept so that unbind can remove the click listener from the button.
     */
    private View view7f0800a5;

    @UiThread
    public RecommendActivity_ViewBinding(RecommendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
        this.target = target;

        View view;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
        target.updata = Utils.findRequiredViewAsType(source, R.id.updata, "field 'updata'", TextView.class);
        // DebouncingOnClickListener ignores a click that follows another too closely, which cuts
        // down repeated taps reaching onViewClicked.
        view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
        view7f0800a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.image = null;
        target.price = null;
        target.time = null;
        target.time2 = null;
        target.updata = null;

        view7f0800a5.setOnClickListener(null);
        view7f0800a5 = null;
    }
}
