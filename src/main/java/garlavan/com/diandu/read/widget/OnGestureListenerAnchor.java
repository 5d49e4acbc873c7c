/*
 * Gesture callbacks for an AnchorImageView. Only a single tap reaches the view, through
 * disposeEvent, and only while isAnchorCutProcess is false; other gestures are ignored and left
 * unconsumed.
 */
package garlavan.com.diandu.read.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class OnGestureListenerAnchor implements GestureDetector.OnGestureListener {

    private AnchorImageView anchorImageView;

    public OnGestureListenerAnchor(AnchorImageView anchorImageView) {
        this.anchorImageView = anchorImageView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (!anchorImageView.isAnchorCutProcess) anchorImageView.disposeEvent(event);
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true marks the down event as handled. A caller that returns the detector's
        // result needs this to keep receiving the rest of the gesture and so see a tap.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

}
