/*
 * Image view that draws its drawable through two matrices: a base matrix that fits the image
 * centered in the view, and a zoom matrix of user scaling and panning on top. Once enable() is
 * called, touches go to a ScaleGestureDetector for pinches. While no pinch is in progress they
 * also go to a GestureDetector for double-tap zoom, dragging, single tap and long press. Before
 * enable(), touches get the normal ImageView handling. Each zoom change ends in apply(), which
 * centers or clamps the image and installs base followed by zoom as the image matrix. A new
 * drawable clears the zoom, and a new drawable or view size recomputes the fit.
 */
package garlavan.com.diandu.activity.homework.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片：双指缩放、双击放大/还原、拖动；单击、长按照常回调
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Upper bound for the zoom scale. The lower bound is 1, which is the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix base = new Matrix(), zoom = new Matrix();
    /**
     * Stays false until enable() is called, and only then are the gesture detectors used.
     */
    private boolean enabled;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the total scale stays within 1 to 4. At scale 3, a pinch
                // factor of 2 is cut to 4/3. At scale 1, a factor of 0.5 is raised to 1.
                float factor = Math.max(1f / getScale(), Math.min(detector.getScaleFactor(), MAX_SCALE / getScale()));
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after a double tap is ruled out, and goes to the normal click
                // listener.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float error. Any zoom above it resets to the fit;
                // otherwise the image doubles around the tapped point.
                if (getScale() > 1.01f) {
                    zoom.reset();
                } else {
                    zoom.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Negated because the detector reports distance as previous minus current
                // position, so the image follows the finger.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void enable() {
        enabled = true;
    }

    public float getScale() {
        float[] v = new float[9];
        zoom.getValues(v);
        // Reads only the x scale. Every scale step here uses equal factors on both axes, so it
        // stands for both.
        return v[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoom.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Fitting waits until there is a drawable of known size and a laid-out view. onSizeChanged
        // retries once the view has a size.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio. For example, a 2000x1000 image in a 1000x1000 view
        // becomes 1000x500, with 250 px left above and below.
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        Drawable d = getDrawable();
        if (d != null && getWidth() > 0) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            Matrix m = new Matrix(base);
            m.postConcat(zoom);
            m.mapRect(r);
            // On each axis, content no larger than the view is centered, and larger content is
            // shifted so no gap shows at either edge. Example: in a 1000 px view, an image 2000 px
            // wide with its left edge at 100 gets dx = min(0, -100) + max(0, 1000 - 2100) = -100,
            // which brings the left edge to 0.
            float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
            float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
            // The correction is stored in zoom, so later gestures start from the clamped position.
            zoom.postTranslate(dx, dy);
        }
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // When enabled, every touch is consumed here. A parent sees the gesture only if it
        // intercepts the touch first.
        return true;
    }
}
