// Stand-in for the MaterialRefreshLayout library (com.cjj): pull down at the top to refresh, pull up at the end to load more.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds one list child. A pull of at least 64dp fires the listener; while a refresh or a load is
 * running no new pull starts, until finishRefresh()/finishRefreshLoadMore().
 */
public class MaterialRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final float trigger;
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private float downY;
    private ProgressBar progress;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 64 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinner is a plain ProgressBar pinned to the top or bottom edge, unlike the library,
        // which draws its own material header and footer views; only one spinner exists here, so a
        // refresh and a load-more share it.
        progress = new ProgressBar(getContext());
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        refreshing = false;
        showProgress(0);
    }

    public void finishRefreshLoadMore() {
        loading = false;
        showProgress(0);
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** A pull starts once it passes the touch slop in a direction the list cannot scroll. */
    private boolean canPull(float dy) {
        View t = target();
        if (t == null || listener == null || refreshing || loading) {
            return false;
        }
        return dy > touchSlop && !t.canScrollVertically(-1)
                || dy < -touchSlop && loadMore && !t.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canPull(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canPull(dy);
                }
                if (dragging) {
                    target().setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    target().setTranslationY(0);
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= trigger) {
                        pulled(dy > 0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void pulled(boolean down) {
        if (down) {
            refreshing = true;
            showProgress(Gravity.TOP);
            listener.onRefresh(this);
        } else {
            loading = true;
            showProgress(Gravity.BOTTOM);
            listener.onRefreshLoadMore(this);
        }
    }

    /** gravity 0 hides the spinner */
    private void showProgress(int gravity) {
        if (progress == null) {
            return;
        }
        if (gravity == 0) {
            progress.setVisibility(refreshing || loading ? VISIBLE : GONE);
            return;
        }
        ((LayoutParams) progress.getLayoutParams()).gravity = gravity | Gravity.CENTER_HORIZONTAL;
        progress.requestLayout();
        progress.setVisibility(VISIBLE);
    }
}
