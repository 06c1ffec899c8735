/*
 * Binds CommunityFragment's views: bind finds trade_pager and tab_layout in source and casts them
 * into viewPager and tabLayout. It also routes ic_add clicks through a debouncing listener to
 * addButton. unbind clears only those two fields and leaves the click listener on ic_add.
 */
package com.valrerel.xinyue.expert.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.widget.PagerSlidingTabStrip;

public class CommunityFragment$$ViewBinder<T extends com.valrerel.xinyue.expert.fragment.CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trade_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.trade_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    // findRequiredView throws when an id is absent, so all three ids must exist in the bound
    // layout.
    view = finder.findRequiredView(source, R.id.ic_add, "method 'addButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addButton();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
