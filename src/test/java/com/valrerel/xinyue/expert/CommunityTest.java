/*
 * Logs in, opens the community tab of MainActivity and checks the stub server's seeded posts by
 * their ids in the two tab pages' lists. open() sets the main and community fields, and tabs(),
 * list(), choose() and comment() all rely on them, so every test calls open() first. Lists are
 * read through the ViewPager's page fragments and compared as comma-joined id strings. Liking,
 * commenting and filtering are checked once on screen and again after a pull-to-refresh, to show
 * the server kept the change. publishPost and the retry test point server.url at an unreachable
 * port or a restarted server to drive the failure paths.
 */
package com.valrerel.xinyue.expert;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community: tabs and posts, like, comment or reply, big image, publish. */
public class CommunityTest extends AppTestCase {

    /**
     * Both fields stay null until open() runs.
     */
    private MainActivity main;
    private Fragment community;

    /** Logs in and opens the community tab, once its two tabs are built. */
    private void open() throws Exception {
        main = main();
        click(main, R.id.viewDynamic);
        community = fragment(main, CommunityFragment.class);
        // The tab strip is built after the categories arrive, so the test waits for its two tab
        // views.
        waitFor(() -> tabs().getChildCount() == 2);
    }

    private ViewGroup tabs() {
        // The first child of tab_layout is the container that holds the tab views.
        return (ViewGroup) ((ViewGroup) community.getView().findViewById(R.id.tab_layout)).getChildAt(0);
    }

    /** The post list of tab i, once it holds count posts. */
    private ListView list(int tab, int count) throws Exception {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". This
        // lookup only works once that page has been created.
        Fragment page = community.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.trade_pager + ":" + tab);
        ListView list = page.getView().findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == count);
        return list;
    }

    private static DynamicResult post(ListView list, long id) {
        // row() scrolls the item into view, and getPositionForView maps that row back to its
        // adapter position.
        return (DynamicResult) list.getItemAtPosition(list.getPositionForView(row(list, id)));
    }

    /** Taps tab i and picks a category in its popup. */
    private void choose(int tab, String category) {
        tabs().getChildAt(tab).performClick();
        // The category popup is the application's most recent popup window. The idle lets it lay
        // out before its entries are searched.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        idle();
        tap(popup.getContentView(), category);
        // Choosing a category must also close the popup.
        assertFalse(popup.isShowing());
    }

    /** Pulls the list down and waits for the reloaded posts. */
    private static void refresh(ListView list) throws Exception {
        // Compares by identity: a reload puts new item objects in the list even when the ids are
        // the same.
        Object first = list.getItemAtPosition(0);
        pull(list, 300);
        waitFor(() -> list.getItemAtPosition(0) != first);
    }

    /** Comments on (or, from a comment row, replies in) the post of the list, through CommentsActivity. */
    private void comment(View tapped, String text) throws Exception {
        // Pressing either a post's comment button or one of its comment rows opens
        // CommentsActivity from the main screen.
        press(tapped);
        CommentsActivity screen = next(main, CommentsActivity.class);
        type(screen, R.id.etInput, text);
        click(screen, R.id.release);
        // A successful comment finishes the screen and then shows its toast.
        waitFor(screen::isFinishing);
        assertEquals("评论成功", toast());
    }

    private static String comments(View row) {
        ListView list = row.findViewById(R.id.list_comment);
        StringBuilder s = new StringBuilder();
        // Reads only the comment rows currently laid out. Each row's text ends with '|', so two
        // rows give "a|b|".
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
        // The public tab shows its first page of 10, newest id first. The professional tab holds 5
        // posts.
        assertEquals("617,616,615,614,613,612,611,610,609,608", ids(pub));
        assertEquals("605,604,603,602,601", ids(pro));
        assertEquals(View.GONE, community.getView().findViewById(R.id.empty_layout).getVisibility());
        // A negative pull works at the list's end and loads the next page, bringing the public
        // list to 12.
        pull(pub, -300);
        list(0, 12);
        choose(0, "健康科普");
        // Filtering keeps only that category's posts, and the professional tab is left as it was.
        waitFor(() -> ids(pub).equals("617,615,613,611,609,607"));
        assertEquals("健康科普", text(row(pub, 607), R.id.txtCatName));
        assertEquals("605,604,603,602,601", ids(pro));
    }

    private static void assertLike(ListView list, long id, int icon, String names) throws Exception {
        // Waits for the likers' label, then checks which drawable the like icon was created from.
        waitFor(() -> text(row(list, id), R.id.praise).equals(names));
        ImageView praise = row(list, id).findViewById(R.id.phraise);
        assertEquals(icon, shadowOf(praise.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void likeAndUnlike() throws Exception {
        open();
        ListView pro = list(1, 5);
        assertLike(pro, 602, R.drawable.praise_normal, "王芳,刘洋等2人觉得很赞");
        row(pro, 602).findViewById(R.id.phraise).performClick();
        // Liking appends the logged-in expert to the likers and switches the icon. The refresh
        // that follows shows the server kept it.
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
        // An empty comment is refused and the screen stays open, so it is finished by hand before
        // the real comment.
        click(screen, R.id.release);
        assertEquals("请输入评论内容", toast());
        assertFalse(screen.isFinishing());
        screen.finish();
        comment(row(pro, 603).findViewById(R.id.comment), "谢谢分享");
        idle();
        // The new comment is appended after the two seeded ones.
        assertEquals("赵磊：说得很对，受益匪浅。|李明回复赵磊：谢谢关注，有问题可以随时咨询。|李明：谢谢分享|", comments(row(pro, 603)));
        // Tapping the first comment row replies to that comment's author. The reply is appended
        // after the new comment.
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
        // Waits for both thumbnails. Opening the second one starts the viewer at "2/2", and paging
        // to item 0 updates the index.
        waitFor(() -> ((ViewGroup) row(pro, 605).findViewById(R.id.image_list)).getChildCount() == 2);
        ((ViewGroup) row(pro, 605).findViewById(R.id.image_list)).getChildAt(1).performClick();
        ShowBigImage big = next(main, ShowBigImage.class);
        TextView index = big.findViewById(R.id.txtIndex);
        assertEquals("2/2", index.getText().toString());
        ((ViewPager) big.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
    }

    /** Taps the add button and the sheet's choice. */
    private void add(Fragment community, String choice) {
        community.getView().findViewById(R.id.ic_add).performClick();
        idle();
        // The add button opens an action sheet, found by its fragment tag.
        DialogFragment sheet = (DialogFragment) community.getChildFragmentManager().findFragmentByTag("actionSheet");
        tap(sheet.getDialog().getWindow().getDecorView(), choice);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishPost() throws Exception {
        // without its categories (they failed to load) the add button's choice only says so
        login();
        // Categories fail to load from the unreachable port, so choosing a version only shows a
        // toast.
        System.setProperty("server.url", "http://127.0.0.1:1");
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(offline, R.id.viewDynamic);
        add(fragment(offline, CommunityFragment.class), "专业版");
        assertEquals("分类尚未加载", toast());
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());

        // Restores the real server before the normal flow.
        open();
        ListView pro = list(1, 5);
        pull(pro, -300);
        idle();
        add(community, "专业版");
        DynamicActivity add = next(main, DynamicActivity.class);
        assertEquals("专业", text(add, R.id.title));
        // Picks the category in the grid. The native graphics mode lets assertWhole check that no
        // cell text is ellipsized.
        tap(add.findViewById(R.id.gridView), "学术前沿");
        assertWhole(add.findViewById(R.id.gridView));
        ViewGroup pictures = add.findViewById(R.id.grid_view);
        // Child 0 of the picture grid is the add tile, and it starts the image selector for a
        // result.
        pictures.getChildAt(0).performClick();
        assertEquals(MultiImageSelectorActivity.class.getName(),
                shadowOf(add).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        pick(add, 1);
        idle();
        assertEquals(2, pictures.getChildCount());
        // refused before the pictures are uploaded
        click(add, R.id.publish);
        assertEquals("请填上内容", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(add, R.id.edit_text, "新的病例分享");
        // Simulates a refused upload through the screen's response listener. The retry below
        // succeeds.
        refusedUpload(add);
        click(add, R.id.publish);
        waitFor(add::isFinishing);
        assertEquals("发布成功", toast());
        // The published post is added at the top of the professional list, with its image pointing
        // at the stub server's upload path.
        waitFor(() -> pro.getCount() == 6);
        DynamicResult post = (DynamicResult) pro.getItemAtPosition(0);
        View row = row(pro, post.getId());
        assertEquals("新的病例分享", text(row, R.id.content));
        assertEquals("学术前沿", text(row, R.id.txtCatName));
        assertTrue(post.getImages().get(0).matches("http://127.0.0.1:\\d+/upload/1\\.png"));
    }

    /** Tab 1's popup filters only tab 1; a comment lands only under its own post; a failed load can be retried. */
    @Test
    public void categoryFlagsCommentTargetsAndRetry() throws Exception {
        open();
        ListView pub = list(0, 10), pro = list(1, 5);
        // Filters the professional tab only. The public tab keeps its ids.
        choose(1, "学术前沿");
        waitFor(() -> ids(pro).equals("604,602"));
        assertEquals("617,616,615,614,613,612,611,610,609,608", ids(pub));

        comment(row(pub, 617).findViewById(R.id.comment), "一");
        comment(row(pro, 604).findViewById(R.id.comment), "二");
        // Post 617 goes from 2 comments to 3 and post 604 from 0 to 1, so each comment reached
        // only its own post.
        assertEquals(3, post(pub, 617).getComments().size());
        assertEquals(1, post(pro, 604).getComments().size());

        // With the server stopped, the refresh fails and the empty layout shows the retry message.
        server.stop();
        pull(pro, 300);
        TextView empty = empty(pro);
        waitFor(() -> empty.getText().toString().equals("网络异常，点击重新加载"));
        // A new server gets a new port, so server.url must be updated before the retry.
        server = StubServer.start(0);
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        ((View) empty.getParent()).performClick();
        waitFor(() -> ((View) empty.getParent()).getVisibility() == View.GONE);
        // The retried load keeps the category filter chosen earlier.
        assertEquals("604,602", ids(pro));
    }
}
