/*
 * Connects a LastActivity to its layout. The constructor looks up the question grid, the back
 * icon, two title texts and the submit button under the given root, and assigns them to the
 * activity's public fields. unbind nulls those fields again.
 */
package garlavan.com.diandu.activity.homework;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class LastActivity_ViewBinding implements Unbinder {
    private LastActivity target;

    @UiThread
    public LastActivity_ViewBinding(LastActivity target) {
        // Without a root view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LastActivity_ViewBinding(LastActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.line, "field 'recyclerView'", RecyclerView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.timu = Utils.findRequiredViewAsType(source, R.id.timu, "field 'timu'", TextView.class);
        target.textname = Utils.findRequiredViewAsType(source, R.id.textname, "field 'textname'", TextView.class);
        target.tj_btn = Utils.findRequiredViewAsType(source, R.id.tj_btn, "field 'tj_btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LastActivity target = this.target;
        // Clearing target first means a second unbind throws instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.back = null;
        target.timu = null;
        target.textname = null;
        target.tj_btn = null;
    }
}
