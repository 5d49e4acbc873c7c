/*
 * Connects ChongzhiActivity's back and recyclerView fields to the views with the matching ids, and
 * clears them again in unbind. The one-argument constructor searches the whole window. unbind can
 * succeed only once.
 */
package garlavan.com.diandu.activity.login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class ChongzhiActivity_ViewBinding implements Unbinder {
    private ChongzhiActivity target;

    @UiThread
    public ChongzhiActivity_ViewBinding(ChongzhiActivity target) {
        // The window's decor view is the root of the activity's view tree, so both ids are
        // searched across the full layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChongzhiActivity_ViewBinding(ChongzhiActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws, naming the field in its message, if the id
        // is absent or the view has a different type.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChongzhiActivity target = this.target;
        // target is set to null just below, so a second unbind call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.recyclerView = null;
    }
}
