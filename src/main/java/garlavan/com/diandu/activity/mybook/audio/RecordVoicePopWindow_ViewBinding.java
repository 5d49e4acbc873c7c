/*
 * Binds the status, volume and time views of a RecordVoicePopWindow by id from the given root
 * view. Each lookup throws if its view is missing or of another type. unbind nulls those four
 * fields and may run only once.
 */
package garlavan.com.diandu.activity.mybook.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garlavan.com.diandu.R;

public class RecordVoicePopWindow_ViewBinding implements Unbinder {
  private RecordVoicePopWindow target;

  @UiThread
  public RecordVoicePopWindow_ViewBinding(RecordVoicePopWindow target, View source) {
    this.target = target;

    target.mTvRcStatus = Utils.findRequiredViewAsType(source, R.id.tv_rc_status, "field 'mTvRcStatus'", TextView.class);
    target.mIvRcStatus = Utils.findRequiredViewAsType(source, R.id.iv_rc_status, "field 'mIvRcStatus'", ImageView.class);
    target.mIvRcVolume = Utils.findRequiredViewAsType(source, R.id.iv_rc_volume, "field 'mIvRcVolume'", ImageView.class);
    target.mTvRcTime = Utils.findRequiredViewAsType(source, R.id.tv_rc_time, "field 'mTvRcTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordVoicePopWindow target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRcStatus = null;
    target.mIvRcStatus = null;
    target.mIvRcVolume = null;
    target.mTvRcTime = null;
  }
}
