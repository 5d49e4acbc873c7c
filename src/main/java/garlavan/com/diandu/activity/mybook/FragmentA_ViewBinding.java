/*
 * Binds six view fields of FragmentA from a given root view and sets them to null on unbind. Only
 * the constructor that takes an explicit source view exists, so the caller must pass the view
 * inflated for the fragment. Each lookup throws if its id is missing or the view has a different
 * type.
 */
package garlavan.com.diandu.activity.mybook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.mybook.audio.RecordAudioButton;
import garlavan.com.diandu.read.widget.AnchorImageView;

public class FragmentA_ViewBinding implements Unbinder {
  private FragmentA target;

  @UiThread
  public FragmentA_ViewBinding(FragmentA target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rvMsg, "field 'mRvMsg'", LQRRecyclerView.class);
    target.mBtnVoice = Utils.findRequiredViewAsType(source, R.id.btnVoice, "field 'mBtnVoice'", RecordAudioButton.class);
    target.updata = Utils.findRequiredViewAsType(source, R.id.updata, "field 'updata'", TextView.class);
    // Field names and ids differ here: anchorIv comes from anchor_iv1, and linearLayout below
    // comes from read_pager2.
    target.anchorIv = Utils.findRequiredViewAsType(source, R.id.anchor_iv1, "field 'anchorIv'", AnchorImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.read_pager2, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentA target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mRvMsg = null;
    target.mBtnVoice = null;
    target.updata = null;
    target.anchorIv = null;
    target.linearLayout = null;
  }
}
