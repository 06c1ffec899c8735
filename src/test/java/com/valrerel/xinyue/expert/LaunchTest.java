/*
 * Drives the orders-free part of the app under Robolectric, from the splash screen through login
 * to the main screen. Each screen that starts the next one is followed with next, and the login
 * form is filled from MOBILE and PASSWORD. The first test looks for a laid-out page of each of
 * five fragment classes, walks the bottom bar from the last tab to the first, and presses back
 * once. The second test builds several screens one by one. It checks that each is among
 * subscribers() while alive and that none remain after destroy.
 */
package com.valrerel.xinyue.expert;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.valrerel.xinyue.expert.activity.common.LoginActivity;
import com.valrerel.xinyue.expert.activity.common.MainActivity;
import com.valrerel.xinyue.expert.activity.common.SplashActivity;
import com.valrerel.xinyue.expert.activity.person.MyFollowUpActivity;
import com.valrerel.xinyue.expert.activity.person.RechargeActivity;
import com.valrerel.xinyue.expert.activity.person.UtteranceActivity;
import com.valrerel.xinyue.expert.fragment.CommunityFragment;
import com.valrerel.xinyue.expert.fragment.OrderFragment;
import com.valrerel.xinyue.expert.fragment.PatientFragment;
import com.valrerel.xinyue.expert.fragment.PersonFragment;
import com.valrerel.xinyue.expert.fragment.TableFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app from its launcher: splash, log in, the main screen's five pages and its bottom bar. */
public class LaunchTest extends AppTestCase {

    @Test
    public void launchLogInAndSwitchPages() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = next(splash, LoginActivity.class);
        type(login, R.id.txtMobile, MOBILE);
        type(login, R.id.txtPwd, PASSWORD);
        click(login, R.id.login);
        MainActivity main = next(login, MainActivity.class);

        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        Class<?>[] expected = {OrderFragment.class, TableFragment.class, PatientFragment.class,
                CommunityFragment.class, PersonFragment.class};
        for (Class<?> page : expected) {
            // A page counts only if a fragment of that class exists and already has a view, so a
            // fragment that was added but never created fails too; the message names the missing
            // class.
            assertTrue(page.getSimpleName(), pages.stream().anyMatch(f -> page.isInstance(f) && f.getView() != null));
        }

        ViewPager pager = main.findViewById(R.id.content);
        int[] tabs = {R.id.viewMain, R.id.viewScan, R.id.viewBook, R.id.viewDynamic, R.id.viewCommunity};
        int[] icons = {R.id.main, R.id.scan, R.id.book, R.id.dynamic, R.id.community};
        // Going from the last tab down means the first click leaves the opening page, and at each
        // step the tab clicked just before is the one checked for losing its selection.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(icons[i]).isSelected());
            // (i + 1) % 5 is the previous step's icon: at i = 3 it is icon 4, and at i = 4 it
            // wraps to icon 0.
            assertFalse(main.findViewById(icons[(i + 1) % 5]).isSelected());
        }

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A single back press only shows this toast and leaves the screen running, as the next
        // assertion checks.
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
    }

    /** Screens and pages that listen on the event bus leave it when they are destroyed. */
    @Test
    public void destroyedScreensLeaveTheEventBus() throws Exception {
        login();
        Class<?>[] screens = {SplashActivity.class, MainActivity.class, MyFollowUpActivity.class,
                RechargeActivity.class, UtteranceActivity.class};
        for (Class<?> screen : screens) {
            // The unchecked cast holds because every entry of screens is an activity class.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen).setup();
            assertTrue(subscribers().contains(controller.get()));
            controller.destroy();
            // Zero after destroy means the screen and any page it added have all left the bus; the
            // class name in the message tells which screen failed.
            assertEquals(screen.getSimpleName(), 0, subscribers().size());
        }
    }
}
