/*
 * Recording hint popup. Its four bound views are switched between the recording, cancel, too-short
 * and time-out layouts by the show* methods. updateCurrentVolume maps a loudness value onto the
 * volume image's drawable level. The popup is neither focusable nor touchable, so touches keep
 * reaching the view underneath during a press-and-hold recording.
 */
package garlavan.com.diandu.activity.mybook.audio;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import garlavan.com.diandu.R;

/**
 * 跟读录音提示窗
 */
public class RecordVoicePopWindow extends PopupWindow {
    @BindView(R.id.tv_rc_status)
    public TextView mTvRcStatus;
    @BindView(R.id.iv_rc_status)
    public ImageView mIvRcStatus;
    @BindView(R.id.iv_rc_volume)
    public ImageView mIvRcVolume;
    @BindView(R.id.tv_rc_time)
    public TextView mTvRcTime;

    public RecordVoicePopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_record_voice, null, false);
        // Binds the annotated fields to the inflated view. It must run before any show* method
        // touches those fields.
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        // With focus and touch turned off, the popup never takes the ongoing touch from the record
        // button, so that button keeps receiving the finger's moves and release.
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void showRecordingTipView() {
        mIvRcStatus.setVisibility(View.VISIBLE);
        mIvRcStatus.setImageResource(R.drawable.rc_mic);
        mIvRcVolume.setVisibility(View.VISIBLE);
        mTvRcTime.setVisibility(View.GONE);
        mTvRcStatus.setText("手指上滑，取消发送");
    }

    public void showCancelTipView() {
        mIvRcStatus.setVisibility(View.VISIBLE);
        mIvRcStatus.setImageResource(R.drawable.rc_cancel);
        mIvRcVolume.setVisibility(View.GONE);
        mTvRcTime.setVisibility(View.GONE);
        mTvRcStatus.setText("松开手指，取消发送");
    }

    public void showRecordTooShortTipView() {
        mIvRcStatus.setVisibility(View.VISIBLE);
        mIvRcStatus.setImageResource(R.drawable.rc_short);
        mIvRcVolume.setVisibility(View.GONE);
        mTvRcTime.setVisibility(View.GONE);
        mTvRcStatus.setText("录音时间太短");
    }

    /**
     * Used for the countdown phase: the icons are hidden and only counter is shown as a number,
     * with the slide-up-to-cancel hint.
     */
    public void showTimeOutTipView(int counter) {
        mIvRcStatus.setVisibility(View.GONE);
        mIvRcVolume.setVisibility(View.GONE);
        mTvRcTime.setVisibility(View.VISIBLE);
        mTvRcTime.setText(String.valueOf(counter));
        mTvRcStatus.setText("手指上滑，取消发送");
    }

    public void updateCurrentVolume(int db) {
        // Clamps db to 0–50 and scales it by 200 onto the 0–10000 drawable level range. For
        // example, db 30 gives level 6000, while -5 gives 0 and 80 gives 10000.
        mIvRcVolume.setImageLevel(Math.max(0, Math.min(db, 50)) * 200);
    }
}
