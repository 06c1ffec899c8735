/*
 * Shows the expert's orders as swipeable pages, one per order status. onCreateView gives the
 * ViewPager an adapter that builds a new OrderListFragment for each position and passes that
 * position as its "type" argument. Because of this, the order of TITLES must match the status
 * codes. The tab strip is bound only after the adapter is set, because it builds its tabs from the
 * adapter's count and titles.
 */
package com.valrerel.xinyue.expert.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseFragment;
import com.valrerel.xinyue.expert.widget.PagerSlidingTabStrip;

/**
 * 订单：one OrderListFragment tab per order status, the tab's position being the status.
 */
public class OrderFragment extends BaseFragment {
    // OrderAdapter's labels of statuses 0-6
    private static final String[] TITLES = {"待付款", "待咨询", "待评价", "已完成", "待回复", "退款中", "已取消"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        // The child fragment manager keeps the list pages nested inside this fragment's own
        // lifecycle.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // The page index doubles as the status code: position 2 makes a list with "type"
                // 2, shown under 待评价.
                bundle.putInt("type", position);
                Fragment fragment = new OrderListFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Every status page stays loaded, so the UpdateOrder posted after an action reloads them all.
        pager.setOffscreenPageLimit(TITLES.length);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab_layout);
        tabs.setIndicatorColor(ContextCompat.getColor(mContext, R.color.text_select));
        tabs.setSelectedTextColor(ContextCompat.getColor(mContext, R.color.text_select));
        // This must come after setAdapter, because setViewPager reads getCount and getPageTitle to
        // create one tab per page.
        tabs.setViewPager(pager);
        return rootView;
    }
}
