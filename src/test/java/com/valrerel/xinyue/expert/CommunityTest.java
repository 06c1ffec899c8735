package com.valrerel.xinyue.expert;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.xinyue.expert.activity.Community.CommentsActivity;
import com.valrerel.xinyue.expert.activity.Community.DynamicActivity;
import com.valrerel.xinyue.expert.activity.Community.ShowBigImage;
import com.valrerel.xinyue.expert.activity.common.MainActivity;
import com.valrerel.xinyue.expert.fragment.CommunityFragment;
import com.valrerel.xinyue.expert.model.DynamicResult;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community: tabs and posts (J19), like (J20), comment or reply (J21), big image (J22), publish (J23). */
public class CommunityTest extends AppTestCase {

    private MainActivity main;
    private Fragment community;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Logs in and opens the community tab, once its two tabs are built. */
    private void open() throws Exception {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.viewDynamic);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) {
                community = f;
            }
        }
        waitFor(() -> tabs().getChildCount() == 2);
    }

    private ViewGroup tabs() {
        return (ViewGroup) ((ViewGroup) community.getView().findViewById(R.id.tab_layout)).getChildAt(0);
    }

    /** The post list of tab i, once it holds count posts. */
    private ListView list(int tab, int count) throws Exception {
        Fragment page = community.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.trade_pager + ":" + tab);
        ListView list = page.getView().findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == count);
        return list;
    }

    private static String ids(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            s.append(i == 0 ? "" : ",").append(((DynamicResult) list.getItemAtPosition(i)).getId());
        }
        return s.toString();
    }

    private static DynamicResult post(ListView list, long id) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((DynamicResult) list.getItemAtPosition(i)).getId() == id) {
                list.setSelection(i);
                idle();
                return (DynamicResult) list.getItemAtPosition(i);
            }
        }
        throw new AssertionError("no post " + id);
    }

    /** The on-screen row of a post, scrolled to. */
    private static View row(ListView list, long id) {
        post(list, id);
        return list.getChildAt(0);
    }

    /** Taps the view of the root showing the text. */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        press(found.get(0));
    }

    /** Clicks a view, or the list item it shows. */
    private static void press(View v) {
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> parent = (AdapterView<?>) v.getParent();
            int p = parent.getPositionForView(v);
            parent.performItemClick(v, p, p);
        } else {
            v.performClick();
        }
        idle();
    }

    /** Taps tab i and picks a category in its popup. */
    private void choose(int tab, String category) {
        tabs().getChildAt(tab).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        idle();
        tap(popup.getContentView(), category);
        assertFalse(popup.isShowing());
    }

    /** A finger pulling the list down (dy > 0, refresh) or, at its end, up (load more). */
    private static void pull(ListView list, float dy) {
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        idle();
        while (list.canScrollVertically(dy > 0 ? -1 : 1)) {
            list.scrollListBy(dy > 0 ? -100 : 100);
            idle();
        }
        View layout = (View) list.getParent();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int a : actions) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 5, a == MotionEvent.ACTION_DOWN ? 200 : 200 + dy, 0));
        }
    }

    /** Pulls the list down and waits for the reloaded posts. */
    private static void refresh(ListView list) throws Exception {
        Object first = list.getItemAtPosition(0);
        pull(list, 300);
        waitFor(() -> list.getItemAtPosition(0) != first);
    }

    /** Comments on (or, from a comment row, replies in) the post of the list, through CommentsActivity. */
    private void comment(View tapped, String text) throws Exception {
        press(tapped);
        CommentsActivity screen = next(main, CommentsActivity.class);
        type(screen, R.id.etInput, text);
        click(screen, R.id.release);
        waitFor(screen::isFinishing);
        assertEquals("评论成功", toast());
    }

    private static String comments(View row) {
        ListView list = row.findViewById(R.id.list_comment);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(((TextView) list.getChildAt(i)).getText()).append('|');
        }
        return s.toString();
    }

    @Test
    public void tabsListPostsByCategoryAndPage() throws Exception {
        open();
        assertEquals("大众", ((TextView) tabs().getChildAt(0)).getText().toString());
        assertEquals("专业", ((TextView) tabs().getChildAt(1)).getText().toString());
        ListView pub = list(0, 10), pro = list(1, 5);
        assertEquals("617,616,615,614,613,612,611,610,609,608", ids(pub));
        assertEquals("605,604,603,602,601", ids(pro));
        assertEquals(View.GONE, community.getView().findViewById(R.id.empty_layout).getVisibility());
        pull(pub, -300);
        list(0, 12);
        choose(0, "健康科普");
        waitFor(() -> ids(pub).equals("617,615,613,611,609,607"));
        assertEquals("健康科普", ((TextView) row(pub, 607).findViewById(R.id.txtCatName)).getText().toString());
        assertEquals("605,604,603,602,601", ids(pro));
    }

    private static void assertLike(ListView list, long id, int icon, String names) throws Exception {
        waitFor(() -> ((TextView) row(list, id).findViewById(R.id.praise)).getText().toString().equals(names));
        ImageView praise = row(list, id).findViewById(R.id.phraise);
        assertEquals(icon, shadowOf(praise.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void likeAndUnlike() throws Exception {
        open();
        ListView pro = list(1, 5);
        assertLike(pro, 602, R.drawable.praise_normal, "王芳,刘洋等2人觉得很赞");
        row(pro, 602).findViewById(R.id.phraise).performClick();
        assertLike(pro, 602, R.drawable.praise_press, "王芳,刘洋,李明等3人觉得很赞");
        refresh(pro);
        assertLike(pro, 602, R.drawable.praise_press, "王芳,刘洋,李明等3人觉得很赞");
        row(pro, 602).findViewById(R.id.phraise).performClick();
        assertLike(pro, 602, R.drawable.praise_normal, "王芳,刘洋等2人觉得很赞");
        refresh(pro);
        assertLike(pro, 602, R.drawable.praise_normal, "王芳,刘洋等2人觉得很赞");
    }

    @Test
    public void commentAndReply() throws Exception {
        open();
        ListView pro = list(1, 5);
        row(pro, 603).findViewById(R.id.comment).performClick();
        CommentsActivity screen = next(main, CommentsActivity.class);
        click(screen, R.id.release);
        assertEquals("请输入评论内容", toast());
        assertFalse(screen.isFinishing());
        screen.finish();
        comment(row(pro, 603).findViewById(R.id.comment), "谢谢分享");
        idle();
        assertEquals("赵磊：说得很对，受益匪浅。|李明回复赵磊：谢谢关注，有问题可以随时咨询。|李明：谢谢分享|", comments(row(pro, 603)));
        comment(((ViewGroup) row(pro, 603).findViewById(R.id.list_comment)).getChildAt(0), "不客气");
        idle();
        assertTrue(comments(row(pro, 603)).endsWith("|李明：谢谢分享|李明回复赵磊：不客气|"));
        refresh(pro);
        assertTrue(comments(row(pro, 603)).endsWith("|李明：谢谢分享|李明回复赵磊：不客气|"));
    }

    @Test
    public void bigImage() throws Exception {
        open();
        ListView pro = list(1, 5);
        waitFor(() -> ((ViewGroup) row(pro, 605).findViewById(R.id.image_list)).getChildCount() == 2);
        ((ViewGroup) row(pro, 605).findViewById(R.id.image_list)).getChildAt(1).performClick();
        ShowBigImage big = next(main, ShowBigImage.class);
        TextView index = big.findViewById(R.id.txtIndex);
        assertEquals("2/2", index.getText().toString());
        ((ViewPager) big.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
    }

    @Test
    public void publishPost() throws Exception {
        open();
        ListView pro = list(1, 5);
        pull(pro, -300);
        idle();
        community.getView().findViewById(R.id.ic_add).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) community.getChildFragmentManager().findFragmentByTag("actionSheet");
        tap(sheet.getDialog().getWindow().getDecorView(), "专业版");
        DynamicActivity add = next(main, DynamicActivity.class);
        assertEquals("专业", ((TextView) add.findViewById(R.id.title)).getText().toString());
        type(add, R.id.edit_text, "新的病例分享");
        tap(add.findViewById(R.id.gridView), "学术前沿");
        ViewGroup pictures = add.findViewById(R.id.grid_view);
        pictures.getChildAt(0).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        idle();
        assertEquals(2, pictures.getChildCount());
        click(add, R.id.publish);
        waitFor(add::isFinishing);
        assertEquals("发布成功", toast());
        waitFor(() -> pro.getCount() == 6);
        DynamicResult post = (DynamicResult) pro.getItemAtPosition(0);
        View row = row(pro, post.getId());
        assertEquals("新的病例分享", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("学术前沿", ((TextView) row.findViewById(R.id.txtCatName)).getText().toString());
        assertTrue(post.getImages().get(0).matches("http://127.0.0.1:\\d+/upload/\\d+\\.png"));
    }

    /** Tab 1's popup filters only tab 1; a comment lands only under its own post; a failed load can be retried. */
    @Test
    public void categoryFlagsCommentTargetsAndRetry() throws Exception {
        open();
        ListView pub = list(0, 10), pro = list(1, 5);
        choose(1, "学术前沿");
        waitFor(() -> ids(pro).equals("604,602"));
        assertEquals("617,616,615,614,613,612,611,610,609,608", ids(pub));

        comment(row(pub, 617).findViewById(R.id.comment), "一");
        comment(row(pro, 604).findViewById(R.id.comment), "二");
        assertEquals(3, post(pub, 617).getComments().size());
        assertEquals(1, post(pro, 604).getComments().size());

        server.stop();
        pull(pro, 300);
        TextView empty = (TextView) ((ViewGroup) ((View) pro.getParent().getParent()).findViewById(R.id.empty_layout)).getChildAt(0);
        waitFor(() -> empty.getText().toString().equals("网络异常，点击重新加载"));
        server = StubServer.start(0);
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        ((View) empty.getParent()).performClick();
        waitFor(() -> ((View) empty.getParent()).getVisibility() == View.GONE);
        assertEquals("604,602", ids(pro));
    }
}
