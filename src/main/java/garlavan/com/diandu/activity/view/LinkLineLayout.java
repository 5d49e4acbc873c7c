/*
 * Shared base for the matching-line widgets. A horizontal row holds a left column of images, a
 * flexible spacer and a right column. show() rebuilds both columns from image URLs and clears the
 * lines. choose() turns a tap on the left and a tap on the right (in either order) into a link of
 * two 0-based indices, dropping any older link on either item so each item keeps at most one line.
 * Each change is reported to the listener as JSON, with a flag for whether every left item is
 * linked. justShowResult loads saved links, and dispatchDraw draws every link after the children.
 */
package garlavan.com.diandu.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 连线控件的共用部分：list 在左，list1 在右，先点左边再点右边连一条线，每项最多一条线
 */
abstract class LinkLineLayout extends LinearLayout {
    private final LinearLayout left, right;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each entry is {leftIndex, rightIndex}, both 0-based child positions in their columns. Every
     * item appears in at most one entry.
     */
    private final ArrayList<int[]> links = new ArrayList<>();
    /**
     * When true, taps are ignored and justShowResult does not report to the listener, so shown
     * answers stay read-only.
     */
    private boolean analysis;
    /**
     * The item picked first and waiting for a partner. It is drawn at half alpha until it is
     * paired or replaced.
     */
    private View selected;
    private String color = "#1391EB";
    private OnChoiceResultListener listener;

    LinkLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A zero-width spacer with weight 1 takes all the leftover width, which pushes the two
        // columns to opposite edges.
        addView(new View(context), new LayoutParams(0, 1, 1));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A 4 dp line width. For example, at density 3 the stroke is 12 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    void show(List<String> l, List<String> r, String lineColor) {
        color = lineColor;
        // Color.parseColor throws on a malformed colour string, so lineColor must be a valid
        // colour such as "#1391EB".
        paint.setColor(Color.parseColor(lineColor));
        left.removeAllViews();
        right.removeAllViews();
        links.clear();
        fill(left, l);
        fill(right, r);
        invalidate();
    }

    private void fill(LinearLayout column, List<String> urls) {
        // Each image cell is 80 dp square with a gap of one-eighth of that above and below. For
        // example, at density 3 that is 240 px with 30 px margins.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        for (int i = 0; urls != null && i < urls.size(); i++) {
            ImageView item = new ImageView(getContext());
            item.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, size / 8, 0, size / 8);
            column.addView(item, params);
            Glide.with(getContext()).load(urls.get(i)).into(item);
            item.setOnClickListener(this::choose);
        }
    }

    private void choose(View item) {
        if (analysis) {
            return;
        }
        // A link is made only when the pending item and the tapped item sit in different columns.
        // Otherwise the tap just changes which item is pending.
        if (selected != null && selected.getParent() != item.getParent()) {
            // The tap can come in either order, so each index is taken from whichever of the two
            // views belongs to that column.
            int l = left.indexOfChild(selected.getParent() == left ? selected : item);
            int r = right.indexOfChild(selected.getParent() == right ? selected : item);
            // Loops backwards so removing entries does not skip any. For example, with links {0,1}
            // and {2,0}, linking 0 to 0 removes both and leaves only {0,0}.
            for (int i = links.size() - 1; i >= 0; i--) {
                if (links.get(i)[0] == l || links.get(i)[1] == r) {
                    links.remove(i);
                }
            }
            links.add(new int[]{l, r});
            selected.setAlpha(1f);
            selected = null;
            invalidate();
            result();
        } else {
            // Tapping a second item in the same column, or the pending item again, moves the
            // pending mark there.
            if (selected != null) {
                selected.setAlpha(1f);
            }
            selected = item;
            item.setAlpha(0.5f);
        }
    }

    private void result() {
        if (listener == null) {
            return;
        }
        ArrayList<LinkLineBean> beans = new ArrayList<>();
        for (int[] link : links) {
            beans.add(new LinkLineBean(link[0], link[1], color));
        }
        // The flag compares the number of links to the number of left items. Because each left
        // item has at most one link, the two counts match only when every left item is linked. The
        // JSON carries 0-based indices.
        listener.onResult(links.size() == left.getChildCount(), new Gson().toJson(beans));
    }

    public void setAnalysisMode(boolean analysis) {
        this.analysis = analysis;
    }

    /**
     * 显示给定的连线；下标从 1 开始（调用方按题号建）。可在任意线程调用
     */
    public void justShowResult(List<LinkLineBean> beans) {
        // Posted to the UI thread so the column and link changes happen where the view is drawn,
        // whatever thread calls this.
        post(() -> {
            links.clear();
            for (LinkLineBean bean : beans) {
                // The input counts from 1, so 1 is subtracted. Pairs that fall outside the current
                // columns are dropped. For example, (1,3) becomes {0,2} and is kept only if the
                // right column has at least three items.
                int l = bean.getLeftIndex() - 1, r = bean.getRightIndex() - 1;
                if (l >= 0 && l < left.getChildCount() && r >= 0 && r < right.getChildCount()) {
                    links.add(new int[]{l, r});
                }
            }
            invalidate();
            if (!analysis) {
                result();
            }
        });
    }

    public void setOnChoiceResultListener(OnChoiceResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int[] link : links) {
            View l = left.getChildAt(link[0]), r = right.getChildAt(link[1]);
            // Child positions are relative to their column, so each column's offset is added. Each
            // line runs from the right edge of the left image to the left edge of the right image,
            // at their vertical centres.
            canvas.drawLine(left.getLeft() + l.getRight(), left.getTop() + (l.getTop() + l.getBottom()) / 2f,
                    right.getLeft() + r.getLeft(), right.getTop() + (r.getTop() + r.getBottom()) / 2f, paint);
        }
    }

    public interface OnChoiceResultListener {
        void onResult(boolean isAllConnected, String resultJson);
    }
}
