/*
 * setAdapter wraps the given adapter so each row view sits inside a Row, whose menu is laid out
 * just past the right edge. dispatchTouchEvent picks the Row under the finger on down and closes
 * any other open row. Once a mostly horizontal drag passes the slop, it cancels the list's own
 * handling and scrolls that row by the drag, clamped to the menu width. On release the row snaps
 * open or shut, and openRow remembers it so that a touch elsewhere or a recycle closes it.
 * canPullDown and canPullUp tell a PullToRefreshLayout whether the list is at its top or bottom.
 */
package com.valrerel.common.widgets.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrerel.common.widgets.pulltorefresh.pullableview.Pullable;

import java.util.List;

/**
 * 可侧滑出菜单的 ListView：向左滑动一行露出 SwipeMenuCreator 创建的菜单，
 * 点菜单项回调 onMenuItemClick(position, menu, index)，position 为含表头的列表位置。
 * 同时实现 Pullable，可放在 PullToRefreshLayout 里。
 */
public class SwipeMenuListView extends ListView implements Pullable {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * The row's scroll at touch down, so dragging an already open row continues from its open
     * position.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * openRow is the fully open row, at most one; touchRow is the row under the last down, or null
     * over a header, footer or gap.
     */
    private Row touchRow, openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public boolean canPullDown() {
        // True when the list is empty, or when the first item is shown with its top not above the
        // padding, so nothing remains to scroll up to.
        return getCount() == 0 || getFirstVisiblePosition() == 0 && getChildCount() > 0
                && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        // The same check at the bottom: the last item is shown and its bottom lies within the
        // padding.
        return getCount() == 0 || getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter passes through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition gives -1 over no item, and getChildAt returns null for that
                // negative index, leaving touchRow null.
                View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = v instanceof Row ? (Row) v : null;
                // A touch anywhere but the open row closes it first.
                if (openRow != null && openRow != touchRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, the direction that opens the menu.
                float dx = downX - ev.getX();
                if (!swiping && touchRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // Cancels the ListView's press, click and scroll from this gesture before the
                    // row takes the moves.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    int max = touchRow.menuView.getWidth();
                    // With a 240 px menu starting closed, a 300 px drag left scrolls 240, and a
                    // drag right stays at 0.
                    touchRow.scrollTo((int) Math.max(0, Math.min(max, startScroll + dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // 超过菜单一半宽度就打开，否则收回
                    boolean open = touchRow.getScrollX() * 2 > touchRow.menuView.getWidth();
                    touchRow.scrollTo(open ? touchRow.menuView.getWidth() : 0, 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 一行：左边是原来的内容，右边（屏幕外）是菜单，横向滚动露出菜单。
     */
    class Row extends ViewGroup {

        final View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        /**
         * The wrapped adapter's position, without headers, set on every getView.
         */
        int position;

        Row(Context context, View content, SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            menuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView t = new TextView(context);
                t.setGravity(Gravity.CENTER);
                t.setText(item.getTitle());
                t.setTextSize(item.getTitleSize());
                t.setTextColor(item.getTitleColor());
                t.setBackgroundDrawable(item.getBackground());
                final int index = i;
                t.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes this row before reporting and clears openRow, so no stale open
                        // row remains.
                        scrollTo(0, 0);
                        openRow = null;
                        if (onMenuItemClickListener != null) {
                            // Adding the header count turns the adapter position into the list's
                            // own position.
                            onMenuItemClickListener.onMenuItemClick(position + getHeaderViewsCount(), Row.this.menu, index);
                        }
                    }
                });
                menuView.addView(t, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int h = content.getMeasuredHeight();
            // An unspecified width lets the menu take the sum of its items' widths; its height
            // matches the content.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l;
            content.layout(0, 0, w, content.getMeasuredHeight());
            // The menu starts at the row's right edge, so a scrollX from 0 to the menu width
            // slides it into view.
            menuView.layout(w, 0, w + menuView.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    /**
     * 包装原适配器，把每一行放进 Row。
     */
    class MenuAdapter implements ListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled Row hands its old content to the inner adapter as the convertView.
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            // A new Row, with a newly created menu, is built only when the inner adapter returned
            // a different view; reused content keeps its Row and menu.
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new Row(getContext(), content, menu);
            }
            // The open row was recycled for another position, so it no longer counts as open.
            if (row == openRow && row.position != position) {
                openRow = null;
            }
            if (row != openRow) {
                // Recycled rows come back closed unless they still show the open position.
                row.scrollTo(0, 0);
            }
            row.position = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the inner adapter, so its notifyDataSetChanged refreshes this list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Passing view types through keeps recycled Rows to rows of the same type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
