// Stand-in for SmartRefreshLayout 1.x (not served by any registry): holds its child; pulling it down past the header height (or autoRefresh) refreshes, pulling up at the end (or autoLoadMore) loads more, through the listeners, until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private Boolean enableLoadMore;
    private boolean refreshing, loading;
    private final int touchSlop;
    private final float headerHeight;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub has no header or footer view. A refresh only shifts the child 60 dp down, and
        // a load-more shifts it 60 dp up, leaving empty space where the library draws its header
        // or footer.
        headerHeight = 60 * context.getResources().getDisplayMetrics().density;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean loadMoreEnabled() {
        return enableLoadMore != null ? enableLoadMore : loadMoreListener != null;
    }

    private void track(MotionEvent ev, View content) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !content.canScrollVertically(-1)) {
                dragging = 1;
            } else if (dy < -touchSlop && loadMoreEnabled() && !content.canScrollVertically(1)) {
                dragging = -1;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loading) {
            return false;
        }
        track(ev, content);
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loading) {
            return super.onTouchEvent(ev);
        }
        track(ev, content);
        if (dragging == 0) {
            return true;
        }
        float offset = (ev.getY() - downY) / 2;
        offset = dragging > 0 ? Math.max(0, Math.min(offset, headerHeight * 2)) : Math.min(0, Math.max(offset, -headerHeight * 2));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = Math.abs(offset) >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP;
                int direction = dragging;
                dragging = 0;
                if (far && direction > 0) {
                    autoRefresh();
                } else if (far) {
                    autoLoadMore();
                } else {
                    content.animate().translationY(0);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        // Unlike the library, which first animates its header into the refreshing state, this stub
        // sets the flag and calls the listener at once, on the same call.
        refreshing = true;
        if (content() != null) {
            content().animate().translationY(headerHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (refreshing || loading || !loadMoreEnabled()) {
            return false;
        }
        loading = true;
        if (content() != null) {
            content().animate().translationY(-headerHeight);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    private void end(boolean refresh) {
        if (refresh ? !refreshing : !loading) {
            return;
        }
        if (refresh) {
            refreshing = false;
        } else {
            loading = false;
        }
        if (content() != null) {
            content().animate().translationY(0);
        }
    }

    private RefreshLayout finish(final boolean refresh, int delayed) {
        if (delayed > 0) {
            postDelayed(() -> end(refresh), delayed);
        } else {
            end(refresh);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finish(true, 0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(true, delayed);
    }

    /**
     * The success flag is ignored here, whereas the library's header can show a failed refresh.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finish(true, 0);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finish(false, 0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(false, delayed);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finish(false, 0);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
