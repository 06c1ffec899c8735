/*
 * Hosts the main screen: a ViewPager of five fragments under a bottom bar of five tabs, each tab
 * an icon plus a label. Tapping a tab area jumps the pager straight to its page. The page-change
 * listener then highlights that tab's icon and label and resets the others, so the pager decides
 * which tab looks selected. The activity also finishes on a Logout event from the EventBus, asks
 * the update agent to check for updates at start, and uses a double Back press to exit.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.event.EventBus;
import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.RequestQueue;
import com.valrerel.common.widgets.ViewPager;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.adapter.MainFragmentPagerAdapter;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.event.Logout;
import com.valrerel.xinyue.expert.fragment.CommunityFragment;
import com.valrerel.xinyue.expert.fragment.OrderFragment;
import com.valrerel.xinyue.expert.fragment.PatientFragment;
import com.valrerel.xinyue.expert.fragment.PersonFragment;
import com.valrerel.xinyue.expert.fragment.TableFragment;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @Bind(R.id.content)
    ViewPager viewPager;
    @Bind({R.id.main, R.id.scan, R.id.book, R.id.dynamic, R.id.community})
    List<ImageButton> tabViews;
    @Bind({R.id.txtMain, R.id.txtScan, R.id.txtBook, R.id.txtDynamic, R.id.txtCommunity})
    List<TextView> txtViews;

    private long exitTime = 0;
    private OrderFragment orderFragment;
    private TableFragment tableFragment;
    private CommunityFragment communityFragment;
    private PatientFragment patientFragment;
    private PersonFragment personFragment;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registration is what lets the EventBus deliver Logout to onEvent below.
        EventBus.getDefault().register(this);
        UmengUpdateAgent.update(this);

        fragments = new ArrayList<>(5);

        orderFragment = new OrderFragment();
        tableFragment = new TableFragment();
        patientFragment = new PatientFragment();
        communityFragment = new CommunityFragment();
        personFragment = new PersonFragment();
        fragments = new ArrayList<>();
        // The add order fixes the page indices: 0 order, 1 table, 2 patient, 3 community, 4
        // person. These must line up with the tab lists and with the setCurrentItem indices in the
        // click handlers.
        fragments.add(orderFragment);
        fragments.add(tableFragment);
        fragments.add(patientFragment);
        fragments.add(communityFragment);
        fragments.add(personFragment);

        // Highlights tab 0 by hand to match the pager's starting page, before any page change has
        // been reported.
        tabViews.get(0).setSelected(true);
        txtViews.get(0).setTextColor(getResources().getColor(R.color.text_select));
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 5 covers all four other pages, so no fragment is dropped when switching tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Clears every tab before marking page i, so exactly one tab stays highlighted.
                // For example, moving to page 3 resets tabs 0 to 4 and then selects the dynamic
                // tab.
                for (int tem = 0; tem < tabViews.size(); tem++) {
                    tabViews.get(tem).setSelected(false);
                    txtViews.get(tem).setTextColor(getResources().getColor(R.color.text_normal));
                }
                tabViews.get(i).setSelected(true);
                txtViews.get(i).setTextColor(getResources().getColor(R.color.text_select));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Delivered by the EventBus when a Logout is posted, and closes the main screen.
     */
    public void onEvent(Logout event) {
        finish();
    }

    @SuppressWarnings("ResourceType")
    @OnClick(R.id.viewMain)
    void mainPage() {
        // Passing false switches pages without the scroll animation; the listener still updates
        // the tab highlight.
        viewPager.setCurrentItem(0, false);
    }

    @SuppressWarnings("ResourceType")
    @OnClick(R.id.viewScan)
    void product() {
        viewPager.setCurrentItem(1, false);
    }

    @SuppressWarnings("ResourceType")
    @OnClick(R.id.viewBook)
    void category() {
        viewPager.setCurrentItem(2, false);
    }

    @SuppressWarnings("ResourceType")
    @OnClick(R.id.viewDynamic)
    void viewDynamic() {
        viewPager.setCurrentItem(3, false);
    }

    @SuppressWarnings("ResourceType")
    @OnClick(R.id.viewCommunity)
    void find() {
        viewPager.setCurrentItem(4, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back is acted on, so one press is counted once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // A second back press within two seconds exits the app
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                // exitTime starts at 0, so the first press always lands here. A press 1500 ms
                // later exits, while one 2500 ms later shows the toast again and restarts the
                // window.
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                // The filter accepts every request, so all pending requests in the shared queue
                // are cancelled before the process ends.
                BaseApplication.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        return true;
                    }
                });

                finish();
                // Ends the whole process, not just this activity, with status 1.
                System.exit(1);
            }
            // Back is consumed in both branches, so the default handling never closes the activity
            // on a single press.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }
}
