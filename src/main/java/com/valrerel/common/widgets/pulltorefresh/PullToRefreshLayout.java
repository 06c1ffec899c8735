/*
 * dispatchTouchEvent sees every touch before the content does, and takes over a vertical drag once
 * the Pullable content reports it is at the matching edge. During a pull, half the drag becomes
 * offset, and move re-lays out head, content and foot shifted by it, so the header slides in from
 * above or the footer from below. Releasing past size parks the offset at plus or minus size, sets
 * REFRESHING or LOADING and calls the listener. No new pull starts until refreshFinish or
 * loadmoreFinish sets IDLE again.
 */
package com.valrerel.common.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrerel.common.widgets.pulltorefresh.pullableview.Pullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载布局。唯一的子 View 是内容，需实现 Pullable；头部和底部提示由本布局自己添加。
 * 内容在顶部时下拉超过头部高度松手 → onRefresh；在底部时上拉超过底部高度松手 → onLoadMore。
 * 结束时调用 refreshFinish / loadmoreFinish（两者都会收起头部和底部）。
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final TextView head;
    private final TextView foot;
    /**
     * Height of the head and foot labels in px, and also the pull distance that triggers; at
     * density 2 it is 120.
     */
    private final int size;
    private final int touchSlop;
    private int state = IDLE;
    // >0 内容下移露出头部，<0 内容上移露出底部
    private float offset;
    /**
     * startY is where the pull took over, so offset counts from there rather than from the down
     * point.
     */
    private float downX, downY, startY;
    private boolean pulling, pullDown, horizontal;
    private String time;
    private OnRefreshListener listener;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Head and foot are added here, before any inflated child, so content() finds the content
        // by skipping these two.
        head = label(context);
        foot = label(context);
        updateLabels();
    }

    private TextView label(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        return t;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != head && child != foot) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns to IDLE so the next pull can start, and moves the offset to 0 so the header leaves
     * view.
     */
    public void refreshFinish(int refreshResult) {
        state = IDLE;
        move(0);
    }

    public void loadmoreFinish(int refreshResult) {
        state = IDLE;
        move(0);
    }

    // 记录并显示最近刷新时间
    public void UpdateTime() {
        time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
        updateLabels();
    }

    private void move(float to) {
        offset = to;
        updateLabels();
        requestLayout();
    }

    private void updateLabels() {
        // One threshold serves both directions: with size 120, an offset of -130 is over, and the
        // foot asks to release.
        boolean over = Math.abs(offset) >= size;
        head.setText((state == REFRESHING ? "正在刷新..." : over ? "释放立即刷新" : "下拉刷新")
                + (time == null ? "" : "\n上次更新：" + time));
        foot.setText(state == LOADING ? "正在加载..." : over ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel becomes the offset, so 300 px below startY gives 150;
                // clamping to the pull's direction stops at 0 when the finger goes back past the
                // start.
                if (pulling) {
                    // 拉动距离减半作为阻力
                    float o = (ev.getY() - startY) / 2;
                    move(pullDown ? Math.max(o, 0) : Math.min(o, 0));
                    return true;
                }
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontal = true;
                }
                View c = content();
                // A pull starts only for a vertical move beyond the slop, when idle, not after a
                // sideways move, and with the content at the edge the drag moves away from.
                if (!horizontal && state == IDLE && c instanceof Pullable && Math.abs(dy) > touchSlop
                        && (dy > 0 ? ((Pullable) c).canPullDown() : ((Pullable) c).canPullUp())) {
                    pulling = true;
                    pullDown = dy > 0;
                    // Counting from here rather than from downY starts the offset at 0 instead of
                    // jumping by the slop.
                    startY = ev.getY();
                    // The content gets a cancel so it drops the press or scroll it began with the
                    // same finger.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Only a real release triggers; a cancel just springs back.
                    boolean over = Math.abs(offset) >= size && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    move(0);
                    if (over) {
                        // 拉过头部（底部）高度松手：进入刷新（加载）状态并回调
                        state = pullDown ? REFRESHING : LOADING;
                        // Holds the head or foot fully shown while the work runs.
                        move(pullDown ? size : -size);
                        if (listener != null && pullDown) {
                            listener.onRefresh(this);
                        } else if (listener != null) {
                            listener.onLoadMore(this);
                        }
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With offset 90, height 800 and size 120, the head sits at -30..90, the content at
        // 90..890 and the foot at 890..1010.
        int o = (int) offset, w = r - l, h = b - t;
        head.layout(0, o - size, w, o);
        View c = content();
        if (c != null) {
            c.layout(0, o, w, o + h);
        }
        foot.layout(0, o + h, w, o + h + size);
    }
}
