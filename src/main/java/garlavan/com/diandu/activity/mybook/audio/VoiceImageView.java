/*
 * Image view that starts and stops the frame animation set as its drawable. Stopping resets it to
 * the first frame, and detaching from the window stops it.
 */
package garlavan.com.diandu.activity.mybook.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class VoiceImageView extends AppCompatImageView {
    private Context mContext;
    public VoiceImageView(Context context) {
        super(context);
    }

    public VoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onDetachedFromWindow() {
        // The animation is stopped before detaching so it does not keep running for a view that is
        // no longer attached.
        stopPlay();
        super.onDetachedFromWindow();
    }

    /**
     * @brief 开始播放录音动画
     */
    public void startPlay() {
        // The drawable must be an AnimationDrawable or null; any other drawable makes the cast
        // throw ClassCastException.
        AnimationDrawable animationDrawable =((AnimationDrawable)getDrawable());
        if (animationDrawable != null)
            ((AnimationDrawable)getDrawable()).start();
    }

    public void stopPlay() {
        // After stopping, the animation shows frame 0, so the idle image is always the first
        // frame.
        AnimationDrawable animationDrawable =((AnimationDrawable)getDrawable());
        if (animationDrawable != null) {
            ((AnimationDrawable) getDrawable()).stop();
            ((AnimationDrawable) getDrawable()).selectDrawable(0);
        }
    }
}
