/*
 * Shows a two-page pager of DynamicFragment lists under a styled tab strip and lets the user start
 * a new post or filter by sub-category. onActivityCreated requests the category list for the
 * expert id held by BaseApplication. A response with code 0 replaces dataSet and sends message 1
 * to mHandler, which builds the pager and tabs through initTab. dataSet is then read by both the
 * ic_add action sheet and the tab-click popup, which index its first two entries. Choosing a
 * sub-category in the popup posts an UpdateDynamic event on the EventBus carrying the child and
 * parent ids.
 */
package com.valrerel.xinyue.expert.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.ActionSheet;
import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.activity.Community.DynamicActivity;
import com.valrerel.xinyue.expert.adapter.Text2Adapter;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.base.BaseFragment;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.event.UpdateDynamic;
import com.valrerel.xinyue.expert.model.MobiDynamicCategoryResult;
import com.valrerel.xinyue.expert.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface, ActionSheet.ActionSheetListener {
    @Bind(R.id.tab_layout)
    PagerSlidingTabStrip tabLayout;
    @Bind(R.id.trade_pager)
    ViewPager viewPager;

    /**
     * Set in onActivityCreated and used by setTabsView for dp and sp conversion; tabs are built
     * only after the request sent from there answers, so it is set by then.
     */
    private DisplayMetrics dm;

    /**
     * Replaced by a new Text2Adapter on every tab click; the popup's item listener reads this
     * field.
     */
    Text2Adapter adapter;
    /**
     * Id of the sub-category last chosen in the popup.
     */
    String catId;

    /**
     * Category entries from the last successful response; filled only in onResponce.
     */
    List<MobiDynamicCategoryResult> dataSet = new ArrayList<>();
    List<MobiDynamicCategoryResult> data = new ArrayList<>();

    /**
     * Only message 1 is handled; it moves initTab out of the response callback and onto this
     * handler's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initTab();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        // viewPager and tabLayout stay null until ButterKnife.bind runs on this view.
        rootView = inflater.inflate(R.layout.fragment_circle, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.ic_add)
    void addButton() {
        // Button index 0 is 专业版 and index 1 is 大众版, both delivered to onOtherButtonClick; a touch
        // outside closes the sheet.
        ActionSheet.createBuilder(mContext, getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("专业版", "大众版")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Needs dataSet to hold at least two entries, else it only says the categories have not
        // loaded. Index 0 sends type 1 with entry 0, and any other index sends type 2 with entry 1.
        if (dataSet.size() < 2) {
            ToastUtils.showToast(mContext, "分类尚未加载");
            return;
        }
        intent = new Intent(mContext, DynamicActivity.class);
        if (index == 0) {
            intent.putExtra("type", 1);
            intent.putExtra("dynamicCategory", dataSet.get(0));
        } else {
            intent.putExtra("type", 2);
            intent.putExtra("dynamicCategory", dataSet.get(1));
        }
        startActivity(intent);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dm = getResources().getDisplayMetrics();
        // The expert id and the literal 1 are sent as strings, and the TypeToken keeps the full
        // generic type so the response arrives as ResultDO<List<MobiDynamicCategoryResult>>.
        int id = BaseApplication.getInstance().getMobiExpertResult().getId();
        ApiClient.getApiService().categoryList(String.valueOf(id), String.valueOf(1),
                this, new TypeToken<ResultDO<List<MobiDynamicCategoryResult>>>() {
                }.getType());
    }

    public void initTab() {
        SampleFragmentPagerAdapter pagerAdapter = new SampleFragmentPagerAdapter(getChildFragmentManager(), mContext);

        // Each tap on a tab builds a fresh popup below the strip listing one entry's children; it
        // reads dataSet entries 0 and 1, so both must be loaded.
        tabLayout.setOnTabItemClickLinstener(new PagerSlidingTabStrip.OnTabItemClickLinstener() {
            @Override
            public void click(final int position) {
                View popupview = LayoutInflater.from(CommunityFragment.this.getActivity()).inflate(R.layout.popup_patient_category, null);
                final PopupWindow mPopupWindow = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                // Gives the popup a non-null but empty background; together with
                // setOutsideTouchable this lets a touch outside close it.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                mPopupWindow.showAsDropDown(tabLayout);

                NoScrollGridView gridView = (NoScrollGridView) popupview.findViewById(R.id.gridView);
                // the first tab lists the categories of the second entry and vice versa
                final int i = position == 0 ? 1 : 0;
                adapter = new Text2Adapter(dataSet.get(i).getChildren(), mContext);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int po, long id) {
                        // Highlights the tapped cell, then takes the child id at the same index po
                        // from the list the adapter was built on. For example, tapping the third
                        // cell under tab 0 posts entry 1's third child id with entry 1's id.
                        adapter.setPosition(po);
                        adapter.notifyDataSetChanged();
                        catId = dataSet.get(i).getChildren().get(po).getId();
                        mPopupWindow.dismiss();
                        EventBus.getDefault().post(new UpdateDynamic(catId, dataSet.get(i).getId()));
                    }
                });
            }
        });

        // The pager receives its adapter before the strip is linked to it; styling is applied
        // last.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        setTabsView();
    }

    private void setTabsView() {
        // Sizes are converted with the device metrics. At density 2.0 the underline is 2px and the
        // indicator 8px, and with scaledDensity 2.0 the text is 28px. The int casts drop
        // fractions, so 1dp at density 1.5 gives 1px.
        tabLayout.setShouldExpand(true);
        tabLayout.setDividerColor(Color.TRANSPARENT);
        tabLayout.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabLayout.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        tabLayout.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabLayout.setIndicatorColor(Color.parseColor("#289ded"));
        tabLayout.setSelectedTextColor(Color.parseColor("#289ded"));
        tabLayout.setTabBackground(0);
    }

    @Override
    public void onResponce(String key, Object result) {
        // Only the category list key is handled; a non-zero code leaves dataSet unchanged and the
        // tabs are not built.
        switch (key) {
            case "/mobi/dynamic/categoryList":
                ResultDO<List<MobiDynamicCategoryResult>> resultDO = (ResultDO<List<MobiDynamicCategoryResult>>) result;
                if (resultDO.getCode() == 0) {
                    // Clearing first means a repeated response replaces the entries rather than
                    // appending to them.
                    dataSet.clear();
                    dataSet.addAll(resultDO.getResult());
                    mHandler.sendEmptyMessage(1);
                }
                break;
        }
    }

    @Override
    public void onFailure() {

    }

    /**
     * The page count comes from the dynamic_title array, but getItem builds pages only for
     * positions 0 and 1, so that array must have at most two entries.
     */
    class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;

        private Context context;

        public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            tabTitles = context.getResources().getStringArray(R.array.dynamic_title);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        public View getTabView(int position) {
            return tabLayout.getChildAt(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    // Tab 0 gets flag 2 and tab 1 gets flag 1, the same crossed pairing the tab
                    // popup uses for dataSet entries.
                    bundle.putInt("flag", 2);
                    fragment = new DynamicFragment();
                    break;
                case 1:
                    bundle.putInt("flag", 1);
                    fragment = new DynamicFragment();
                    break;
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }


}
