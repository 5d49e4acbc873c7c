/*
 * Draws a horizontal progress bar, grey track and blue fill, with the whole-number percentage
 * centred in white; setProgress clamps to 0..100 and triggers a redraw.
 */
package garlavan.com.diandu.utils.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条，中间显示百分比
 */
public class ProgressButton extends View {

    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(Color.parseColor("#228BFE"));
        // The fill is proportional: progress 37.5 on a 200 px wide view fills 75 px, and the label
        // reads 37% because the cast truncates.
        canvas.drawRect(0, 0, w * progress / 100f, h, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h * 0.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is half the view height; subtracting half of descent plus ascent centres the
        // glyphs on h/2 instead of putting the baseline there.
        canvas.drawText((int) progress + "%", w / 2f, h / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
