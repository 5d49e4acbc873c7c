/*
 * Push-to-talk button that turns a press gesture into recording callbacks and swaps its background
 * between pressed and normal images. Pressing starts recording, moving reports whether the finger
 * is in the cancel zone, and releasing or cancelling stops it. These callbacks fire only after
 * setHaveAudioPermission(true); until then, a release only invokes the permission callback.
 */
package garlavan.com.diandu.activity.mybook.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import garlavan.com.diandu.R;

public class RecordAudioButton extends AppCompatButton {
    private OnVoiceButtonCallBack mOnVoiceButtonCallBack;
    private OnPermissionCallBack mOnPermissionCallBack;
    /**
     * Starts false, so touches go to the permission callback until the host sets this flag.
     */
    private boolean isHaveAudioPermission =false;
    public RecordAudioButton(Context context) {
        super(context);
    }
    public RecordAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordAudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnVoiceButtonCallBack {
        public void onStartRecord();
        public void onWillCancelRecord();
        public void onContinueRecord();
        public void onStopRecord();
    }
    public interface OnPermissionCallBack {
        public void onPermissionCallBack();
    }
    /**
     * @brief 点击在按钮上的时候判断是否要停止录音事件
     */
    private boolean isCancelled(View view, MotionEvent event) {

        // Cancel zone: left or right of the view, or more than 40 px above its top; dragging below
        // the view does not count. Example: for a view at x 100, y 500 with width 200, raw (350,
        // 520) is cancelled, (150, 470) is not, and (150, 450) is cancelled.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    /**
     * @brief 设置有无权限
     */
    public void setHaveAudioPermission(boolean havePermission) {
        isHaveAudioPermission = havePermission;
    }

    /**
     * @brief 重写按钮触摸响应链
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //有录音启动权限才能录音或者监听权限状态
        if (isHaveAudioPermission) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // onStartRecord also needs the system RECORD_AUDIO grant at press time, but
                    // the pressed background is set either way. Returning true keeps the rest of
                    // the gesture coming to this view.
                    if (mOnVoiceButtonCallBack != null && ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        mOnVoiceButtonCallBack.onStartRecord();
                    }
                    setBackgroundResource(R.drawable.community_btn_chat_press_say);
                    return true;
                // Stop is reported on release even when onStartRecord was not called.
                case MotionEvent.ACTION_UP:
                    if (mOnVoiceButtonCallBack != null) {
                        mOnVoiceButtonCallBack.onStopRecord();
                    }
                    setBackgroundResource(R.drawable.community_btn_chat_press_normal);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (isCancelled(this,event)) {
                        if (mOnVoiceButtonCallBack != null) {
                            mOnVoiceButtonCallBack.onWillCancelRecord();
                        }
                    } else
                        if (mOnVoiceButtonCallBack != null) {
                            mOnVoiceButtonCallBack.onContinueRecord();
                        }
                    return true;
                // A cancelled gesture is handled the same way as a release.
                case MotionEvent.ACTION_CANCEL:
                    if (mOnVoiceButtonCallBack != null) {
                        mOnVoiceButtonCallBack.onStopRecord();
                    }
                    setBackgroundResource(R.drawable.community_btn_chat_press_normal);
                    return true;
            }
        }else{
            //监听权限状态
            if (event.getAction() == MotionEvent.ACTION_UP){
                if (mOnPermissionCallBack != null){
                    mOnPermissionCallBack.onPermissionCallBack();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }


    public void setOnVoiceButtonCallBack(OnVoiceButtonCallBack callBack) {
        mOnVoiceButtonCallBack = callBack;
    }

    public void setOnPermissionCallBack(OnPermissionCallBack callBack) {
        mOnPermissionCallBack = callBack;
    }
}
