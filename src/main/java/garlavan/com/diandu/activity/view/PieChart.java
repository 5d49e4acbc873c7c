/*
 * Draws a pie chart with a legend to its right. setDate swaps in the entries and requests a
 * redraw, and onDraw then walks them in list order. For each entry it draws a slice clockwise from
 * the top, then a matching color square and a label, all with one shared Paint.
 */
package garlavan.com.diandu.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import garlavan.com.diandu.bean.PieChartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图：按顺序画出每块扇形和它的文字
 */
public class PieChart extends View {
    /**
     * The caller's list is kept, not copied, and must not be null because onDraw calls size() on
     * it.
     */
    private List<PieChartBean> list = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public void setDate(List<PieChartBean> list) {
        this.list = list;
        invalidate();
    }

    public List<PieChartBean> getDate() {
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * d), widthMeasureSpec), resolveSize((int) (200 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        // At density 1, a 320x200 px view gives min(160, 200) / 2 - 4 = 76 px radius.
        float r = Math.min(getWidth() / 2f, getHeight()) / 2f - 4 * d;
        float cx = r + 8 * d, cy = getHeight() / 2f;
        rect.set(cx - r, cy - r, cx + r, cy + r);
        float start = -90;
        paint.setTextSize(14 * d);
        for (int i = 0; i < list.size(); i++) {
            PieChartBean bean = list.get(i);
            paint.setColor(ContextCompat.getColor(getContext(), bean.getColor()));
            // Values act as percentages, so a value of 25 sweeps 90 degrees.
            float sweep = bean.getValue() * 360 / 100;
            canvas.drawArc(rect, start, sweep, true, paint);
            start += sweep;
            // Rows are centered on cy and spaced 24dp apart, so three entries sit at cy - 24dp, cy
            // and cy + 24dp.
            float y = cy + (i - (list.size() - 1) / 2f) * 24 * d;
            canvas.drawRect(cx + r + 16 * d, y - 12 * d, cx + r + 28 * d, y, paint);
            canvas.drawText(bean.getName(), cx + r + 34 * d, y, paint);
        }
    }
}
