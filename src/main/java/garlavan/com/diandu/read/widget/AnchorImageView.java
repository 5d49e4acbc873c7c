/*
 * Draws tappable rectangles over the view's picture and hit-tests taps against them. Anchors in
 * picture pixels are mapped to view space with a fit-centre scale and offsets. Each anchor is
 * drawn as a filled highlight if it is the current one, as an outline if outlines are enabled, and
 * then passed to the optional draw listener. All touches go to a GestureDetector; disposeEvent
 * reports the first anchor containing an event point. setTime fires the same click listener from
 * code.
 */
package garlavan.com.diandu.read.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import garlavan.com.diandu.read.Anchor;

import java.util.TreeMap;

/**
 * 点读图片：按图片像素坐标的 Anchor 绘制、点击区域
 */
public class AnchorImageView extends AppCompatImageView {

    public interface OnAnchorClickListener {
        /**
         * Callers pass the anchor's map key as the second argument, the tap's view Y (0 from
         * setTime) as the third, the view width as the fourth, and 0 from setTime or -11 from a
         * tap as the last.
         */
        void onAnchorClick(Anchor anchor, int x, float y, float width, int t);
    }

    public interface OnDrawAnchorListener {
        /**
         * Runs once for every anchor on each draw, after any built-in highlight or outline, with
         * the rectangle already in view coordinates.
         */
        void onDrawAnchor(Anchor anchor, RectF rect, Canvas canvas);
    }

    public float drawRoundRectRadius;
    boolean isAnchorCutProcess = false;

    /**
     * A TreeMap is iterated in ascending key order for both drawing and hit-testing, so when
     * anchors overlap, the lowest key takes the tap.
     */
    private TreeMap<Integer, Anchor> anchors;
    private Anchor currentClickAnchor;
    private boolean iShowClickableAnchor;
    /**
     * When these are positive, they replace the view's own width and height as the box the picture
     * is fitted into.
     */
    private int parentWidth;
    private int parentHeight;
    private OnAnchorClickListener onAnchorClickListener;
    private OnDrawAnchorListener onDrawAnchorListener;
    private final GestureDetector gestureDetector;
    private final Paint paintAnchor = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintClick = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnchorImageView(Context context) {
        this(context, null);
    }

    public AnchorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gesture listener receives this view, so gesture callbacks can reach the
        // package-level disposeEvent.
        gestureDetector = new GestureDetector(context, new OnGestureListenerAnchor(this));
        // For example, at density 2.0 the radius is (int)(4 * 2.0 + 0.5) = 8 pixels.
        drawRoundRectRadius = dpToPx(4);
        paintAnchor.setStyle(Paint.Style.STROKE);
        paintAnchor.setStrokeWidth(dpToPx(1));
        // These are ARGB strings. The outline has a higher alpha than the fill, so a highlighted
        // area stays more translucent than the borders.
        paintAnchor.setColor(Color.parseColor("#803A79FE"));
        paintClick.setStyle(Paint.Style.FILL);
        paintClick.setColor(Color.parseColor("#553A79FE"));
    }

    public void setAnchors(TreeMap<Integer, Anchor> anchors) {
        this.anchors = anchors;
        // postInvalidate can be called from any thread and schedules onDraw, so new anchors appear
        // on the next frame.
        postInvalidate();
    }

    public void setOnAnchorClickListener(OnAnchorClickListener listener) {
        this.onAnchorClickListener = listener;
    }

    public void setOnDrawAnchorListener(OnDrawAnchorListener listener) {
        this.onDrawAnchorListener = listener;
    }

    public void setIShowClickableAnchor(boolean show) {
        this.iShowClickableAnchor = show;
        postInvalidate();
    }

    public void setParentWidthHeight(int width, int height) {
        this.parentWidth = width;
        // Nothing is redrawn here. The new size only takes effect at the next onDraw or tap.
        this.parentHeight = height;
    }

    public void setCurrentClickAnchor(Anchor anchor) {
        this.currentClickAnchor = anchor;
        postInvalidate();
    }

    /**
     * 代码点击第 index 个区域
     */
    public void setTime(int index) {
        // index is looked up as a map key but bounded by size, so it matches an anchor only when
        // the keys run from 0 to size - 1.
        if (anchors == null || index < 0 || index >= anchors.size() || onAnchorClickListener == null) {
            return;
        }
        onAnchorClickListener.onAnchorClick(anchors.get(index), index, 0, getWidth(), 0);
    }

    public int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 1dp at density
        // 2.75 gives (int) 3.25 = 3.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** scale, offsetX, offsetY of the picture inside the view (fit centre) */
    private float[] mapping() {
        Drawable d = getDrawable();
        int w = parentWidth > 0 ? parentWidth : getWidth();
        int h = parentHeight > 0 ? parentHeight : getHeight();
        // Returns null when there is no picture, its intrinsic size is unknown, or the box is
        // still unmeasured; both callers then do nothing.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || w <= 0 || h <= 0) {
            return null;
        }
        // For example, a 1000x500 picture in a 500x500 box gives scale min(0.5, 1.0) = 0.5,
        // offsetX (500 - 500) / 2 = 0 and offsetY (500 - 250) / 2 = 125.
        float scale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        return new float[]{scale, (w - d.getIntrinsicWidth() * scale) / 2f, (h - d.getIntrinsicHeight() * scale) / 2f};
    }

    private RectF viewRect(Anchor a, float[] m) {
        // Each edge is offset plus pixel times scale. With the mapping above, left 100 and top 40
        // land at 50 and 40 * 0.5 + 125 = 145.
        return new RectF(m[1] + a.left * m[0], m[2] + a.top * m[0], m[1] + a.right * m[0], m[2] + a.bottom * m[0]);
    }

    void disposeEvent(MotionEvent ev) {
        float[] m = mapping();
        // A tap made before anchors, a measured picture or a click listener exist is silently
        // dropped.
        if (anchors == null || m == null || onAnchorClickListener == null) {
            return;
        }
        // Only the first containing anchor is reported, and the return stops any further anchors
        // from firing for the same tap.
        for (int key : anchors.keySet()) {
            Anchor a = anchors.get(key);
            if (viewRect(a, m).contains(ev.getX(), ev.getY())) {
                onAnchorClickListener.onAnchorClick(a, key, ev.getY(), getWidth(), -11);
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result decides whether this view keeps receiving the rest of the gesture.
        // The superclass touch handling is bypassed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn first so that highlights and listener drawings sit on top of it.
        super.onDraw(canvas);
        float[] m = mapping();
        if (anchors == null || m == null) {
            return;
        }
        for (Anchor a : anchors.values()) {
            RectF rect = viewRect(a, m);
            // The comparison is by object identity, so the highlighted anchor must be the same
            // instance stored in the map. It is filled even when outlines are turned off.
            if (a == currentClickAnchor) {
                canvas.drawRoundRect(rect, drawRoundRectRadius, drawRoundRectRadius, paintClick);
            } else if (iShowClickableAnchor) {
                canvas.drawRoundRect(rect, drawRoundRectRadius, drawRoundRectRadius, paintAnchor);
            }
            if (onDrawAnchorListener != null) {
                onDrawAnchorListener.onDrawAnchor(a, rect, canvas);
            }
        }
    }
}
