/*
 * Image grid of up to 9 pictures, 3 per row, with square cells separated by a 4 dp gap. setUrls
 * rebuilds the children and the URL list together. onMeasure sizes square cells from the given
 * width and sets the height from the row count, and onLayout places each child by its position. A
 * tap reports that image's position and the grid's URL list to the callback.
 */
package garlavan.com.diandu.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片，每行 3 张，最多 9 张
 */
public class NineGridView extends ViewGroup {
    private final List<String> urls = new ArrayList<>();
    private Callback callback;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrls(ArrayList<String> list) {
        urls.clear();
        removeAllViews();
        // Only the first 9 URLs are used, and the rest are ignored. A null list clears the grid.
        for (int i = 0; list != null && i < list.size() && i < 9; i++) {
            urls.add(list.get(i));
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A copy of the loop index is needed because the lambda can only capture a variable
            // that does not change afterwards. Each image reports its own position.
            int pos = i;
            image.setOnClickListener(v -> {
                if (callback != null) {
                    // Passes the grid's own urls list, not a copy, so its contents change when
                    // setUrls runs again.
                    callback.onClickPictureListener(pos, urls);
                }
            });
            addView(image);
            Glide.with(getContext()).load(list.get(i)).into(image);
        }
        requestLayout();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private int gap() {
        return (int) (4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Three cells share the width minus two gaps. For example, width 1080 at density 3 gives a
        // 12 px gap and cells of (1080-24)/3 = 352 px.
        int cell = (width - 2 * gap()) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Rounds the child count up to whole rows. For example, 7 images give (7+2)/3 = 3 rows and
        // a height of 3*352 + 2*12 = 1080 px, and no images give a height of 0.
        int rows = (getChildCount() + 2) / 3;
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l - 2 * gap()) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Column is i % 3 and row is i / 3, each step being cell plus gap. For example, i = 4
            // sits at x = 364 and y = 364 with 352 px cells.
            int x = i % 3 * (cell + gap()), y = i / 3 * (cell + gap());
            child.layout(x, y, x + cell, y + cell);
        }
    }

    public interface Callback {
        void onClickPictureListener(int pos, List<String> imgList);
    }
}
