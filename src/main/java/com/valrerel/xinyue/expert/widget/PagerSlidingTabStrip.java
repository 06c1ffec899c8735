/*
 * A horizontally scrolling strip of text tabs driven by a ViewPager. setViewPager builds one
 * TextView per adapter page and registers pageListener. During a swipe, the listener stores the
 * current page and its fractional offset, scrolls the strip and redraws. onDraw then slides the
 * indicator between that page's tab and the next. selectedPosition changes only when a page is
 * selected and controls the text colors, so text and indicator can differ mid-swipe. Each setter
 * stores its value and then restyles the tabs or redraws. Only the two-argument constructor
 * exists, which is the one layout inflation calls.
 */
package com.valrerel.xinyue.expert.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs bound to a ViewPager, one per page title, with an indicator under the
 * selected tab and an underline across the strip. Built in code only.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Called when a tab is tapped, after its page is selected. */
    public interface OnTabItemClickLinstener {
        /**
         * Receives the tapped tab's index, which is also its page index.
         */
        void click(int position);
    }

    /**
     * The scroll view's only child; child i is always the tab of page i, since tabs are added in
     * page order.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private OnTabItemClickLinstener onTabItemClickLinstener;

    /**
     * tabCount is read from the adapter only in setViewPager; tabs are rebuilt only when
     * setViewPager is called again.
     */
    private int tabCount, selectedPosition;
    /**
     * Tracks the page being swiped from, which positions the indicator and the scroll.
     * selectedPosition, which colors the text, is kept separately.
     */
    private int currentPosition;// 指示器所在页
    /**
     * The fraction from 0 toward 1 of the way to the next page, as reported by onPageScrolled.
     */
    private float currentPositionOffset;

    private boolean shouldExpand;
    /**
     * Colors are ARGB ints: 0xFF666666 is opaque grey, and 0x1A000000 is black with alpha 26 of
     * 255.
     */
    private int indicatorColor = 0xFF666666, underlineColor = 0x1A000000, dividerColor = 0x1A000000;
    private int tabTextColor = 0xFF666666, selectedTextColor = 0xFF666666;
    // sizes in px, set from dp in the constructor
    private int indicatorHeight, underlineHeight, dividerPadding, tabPadding, scrollOffset, tabTextSize;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The strip scrolls by the same fraction of the current tab's width. With offset 0.5
            // and a 200 px tab, it scrolls 100 px past that tab's left edge.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // This fires once the pager settles on a new target, often before the swipe ends, so
            // text colors switch ahead of the indicator.
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the swipe stops, the indicator and scroll snap to the pager's current item with
            // no leftover fraction.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the strip's width, so expanded tabs can share the
        // full width.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this, the indicator, underline and dividers
        // would not be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // All sizes are in pixels for the current density. At density 2.0, dp(3) is 6 px and
        // dp(52) is 104 px.
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        scrollOffset = dp(52);
        tabTextSize = dp(14);
        dividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(float value) {
        // applyDimension returns a float and the cast truncates it, so 1 dp at density 1.5 becomes
        // 1 px, not 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Builds one tab per page title of the pager's adapter (which must be set first). */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops two pagers from both moving this strip when
        // setViewPager is called again.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        // Old tabs are removed so a rebind does not add the titles on top of the existing tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Both positions start at the pager's current page with zero offset, so the first draw
        // marks the right tab.
        selectedPosition = currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        // Styles are applied after every tab exists, because updateTabStyles only walks the tabs
        // already in the container.
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager's page change then drives pageListener, which moves the indicator and
                // text colors; this click handler only changes the page and reports the tap.
                pager.setCurrentItem(position);
                if (onTabItemClickLinstener != null) {
                    onTabItemClickLinstener.click(position);
                }
            }
        });
        tabsContainer.addView(tab);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With shouldExpand, width 0 and weight 1 split the strip equally among the tabs.
            // Otherwise each tab wraps its text and the strip scrolls when they overflow.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : tabTextColor);
            // Clearing the background here on every restyle is why setTabBackground has nothing to
            // apply.
            tab.setBackground(null);
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        // This skips scrolling before any tabs exist or when the page index has no tab.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The target tab is kept scrollOffset px in from the left edge, except the first tab at
        // rest, which stays flush. Example: a tab at left 600 with offset 0 and scrollOffset 104
        // scrolls to 496. HorizontalScrollView clamps scrollTo, so negative or too-large values
        // stop at the ends.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This guards against drawing before tabs exist or with a page index that has no tab.
        if (tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        int height = getHeight();
        // 指示器：在当前页与下一页之间按滑动比例插值
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Linear blend toward the next tab. With current 0 to 100, next 100 to 250 and offset 0.4,
        // the indicator spans 40 to 160. The last tab has no next tab, so it is never blended.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft += currentPositionOffset * (nextTab.getLeft() - lineLeft);
            lineRight += currentPositionOffset * (nextTab.getRight() - lineRight);
        }
        rectPaint.setColor(indicatorColor);
        // The indicator sits on the bottom edge and is indicatorHeight px tall; the underline
        // drawn next paints over its lowest pixels.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        // 底线
        rectPaint.setColor(underlineColor);
        // The underline spans the whole container width, including tabs scrolled out of view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // 分隔线
        dividerPaint.setColor(dividerColor);
        // This draws tabCount - 1 vertical lines on the right edges of all but the last tab, inset
        // dividerPadding px from top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public void setOnTabItemClickLinstener(OnTabItemClickLinstener listener) {
        this.onTabItemClickLinstener = listener;
    }

    /**
     * Tab layout params change, so a new layout pass is requested in addition to the redraw done
     * in updateTabStyles.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * The value is taken in pixels as given, with no dp conversion, unlike the constructor
     * defaults.
     */
    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * The size is applied as raw pixels, so it does not follow the user's font scale.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * This only affects the tab at selectedPosition; the other tabs keep tabTextColor.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    /** Tabs have no background (callers pass 0). */
    public void setTabBackground(int resId) {
    }
}
