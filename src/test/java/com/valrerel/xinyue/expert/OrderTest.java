/*
 * Exercises the orders feature through real screens built by Robolectric against the test server,
 * plus one adapter test that needs no server. orders logs in and returns the OrderFragment of the
 * given host. list finds the child page whose type argument equals a status and waits for its row
 * count, and act presses a row button and, if asked, the dialog's positive button. Some tests
 * chain these, so an action on a row in one status tab is checked by the ids that then show in
 * another tab. One test points server.url at an unreachable port and restores it before retrying.
 */
package com.valrerel.xinyue.expert;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrerel.xinyue.expert.activity.common.MainActivity;
import com.valrerel.xinyue.expert.activity.order.ConsultActivity;
import com.valrerel.xinyue.expert.activity.order.OrderDetailActivity;
import com.valrerel.xinyue.expert.activity.person.OrderActivity;
import com.valrerel.xinyue.expert.adapter.OrderAdapter;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.fragment.OrderFragment;
import com.valrerel.xinyue.expert.fragment.PersonFragment;
import com.valrerel.xinyue.expert.model.MobiExpertResult;
import com.valrerel.xinyue.expert.model.MobiOrderResults;
import com.valrerel.xinyue.expert.voip.VideoActivity;
import com.valrerel.xinyue.expert.voip.VoIPCallHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: tabs and lists, detail, text consultation, row actions, video call, and the orders screen opened from the person tab. */
public class OrderTest extends AppTestCase {

    /** The orders page of the main screen, or of person.OrderActivity (the same orders, sooner built). */
    private static Fragment orders(Class<? extends FragmentActivity> host) throws Exception {
        // Login comes first; setup() then creates, starts and resumes the host before its
        // OrderFragment is looked up.
        login();
        return fragment(Robolectric.buildActivity(host).setup().get(), OrderFragment.class);
    }

    /** The list of one status tab, once it shows the expected number of orders. */
    private static ListView list(Fragment orders, int status, int count) throws Exception {
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            // Each child page of the orders fragment carries its status in the "type" argument,
            // and the page whose status matches is the one used.
            if (f.getArguments().getInt("type") == status) {
                ListView list = f.getView().findViewById(R.id.list_view);
                // The count is awaited rather than read at once, because rows come from the server
                // after the page is shown; a count of 0 is valid too, as the empty-list test uses.
                waitFor(() -> list.getCount() == count);
                return list;
            }
        }
        // Reaching here means no child page has that status, so the test fails with the status in
        // the message.
        throw new AssertionError("no tab " + status);
    }

    /** Clicks a row's button and, if a dialog opens, its 确定. */
    private static void act(ListView list, long id, int button, boolean confirm) {
        View b = row(list, id).findViewById(button);
        // The button must be visible before it is clicked, so a row that hides it fails here
        // instead of later.
        assertEquals(View.VISIBLE, b.getVisibility());
        b.performClick();
        // confirm is set only for buttons that open an AlertDialog; its positive button is taken
        // from the latest dialog shown.
        if (confirm) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // idle() follows the positive click before the caller looks at lists or toasts.
            idle();
        }
    }

    @Test
    public void orderTabsListPagesRefreshAndError() throws Exception {
        Fragment orders = orders(MainActivity.class);
        // The tab bar's first child holds one view per tab, read here as TextViews in title order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.getView().findViewById(R.id.tab_layout)).getChildAt(0);
        String[] titles = {"待付款", "待咨询", "待评价", "已完成", "待回复", "退款中", "已取消"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // Tapping tab 1 must move the pager to page 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) orders.getView().findViewById(R.id.pager)).getCurrentItem());
        // Tab 0 must list exactly 1002 then 1001, and tab 6 only 1026.
        assertEquals("1002,1001", ids(list(orders, 0, 2)));
        assertEquals("1026", ids(list(orders, 6, 1)));

        // Tab 1 starts with a full first page of 10 rows, so the empty view's parent is hidden.
        ListView list = list(orders, 1, 10);
        assertEquals(View.GONE, ((View) empty(list).getParent()).getVisibility());
        // A negative pull drags up for the next page: 10 rows plus one more give 11, and the new
        // last row, position 10, is order 1003.
        pull(list, -300);
        list(orders, 1, 11);
        assertEquals(1003, ((MobiOrderResults) list.getItemAtPosition(10)).getId());
        pull(list, -300);
        // no page 3: once the load's spinner (the refresh layout's second child) is gone, the rows stay
        waitFor(() -> ((ViewGroup) list.getParent()).getChildAt(1).getVisibility() == View.GONE);
        list(orders, 1, 11);
        // A positive pull reloads from page 1 and drops the appended row, back to the ten ids 1013
        // down to 1004.
        pull(list, 300);
        assertEquals("1013,1012,1011,1010,1009,1008,1007,1006,1005,1004", ids(list(orders, 1, 10)));

        // With server.url on port 1 of the loopback address the reload fails and the empty view
        // shows the network-error text; the property is set back to the test server's port before
        // the retry.
        System.setProperty("server.url", "http://127.0.0.1:1");
        pull(list, 300);
        waitFor(() -> empty(list).getText().toString().equals("网络异常，点击重新加载"));
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        ((View) empty(list).getParent()).performClick();
        // The tap on the error view switches to the loading text at once, checked before any wait,
        // and the view's parent hides once rows are back.
        assertEquals("加载中…", empty(list).getText().toString());
        waitFor(() -> ((View) empty(list).getParent()).getVisibility() == View.GONE);
    }

    @Test
    public void orderDetailShowsFormImagesAndReview() throws Exception {
        Fragment orders = orders(OrderActivity.class);
        // Tab 3 holds three orders; the viewOrder area of row 1019 opens its detail.
        row(list(orders, 3, 3), 1019).findViewById(R.id.viewOrder).performClick();
        OrderDetailActivity detail = next(orders.getActivity(), OrderDetailActivity.class);
        // The comment view turning visible marks the loaded detail, so the texts below are read
        // only after it.
        waitFor(() -> detail.findViewById(R.id.viewComment).getVisibility() == View.VISIBLE);
        assertEquals("这种情况严重吗？", text(detail, R.id.txtQues));
        assertEquals("大便不成形，每日三四次", text(detail, R.id.txtSymptom));
        // One attached image gives one grid cell, and the rating must be exactly 5 (delta 0).
        assertEquals(1, ((GridView) detail.findViewById(R.id.gridView)).getCount());
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals("医生非常耐心，讲解很清楚。", text(detail, R.id.txtContent));
    }

    @Test
    public void replyToTextConsultation() throws Exception {
        Fragment orders = orders(OrderActivity.class);
        // Tab 4 holds 1022, 1023 and 1024; btn_ok on 1022 opens the consultation directly, so
        // confirm is false.
        ListView waiting = list(orders, 4, 3);
        act(waiting, 1022, R.id.btn_ok, false);
        ConsultActivity consult = next(orders.getActivity(), ConsultActivity.class);
        ListView thread = consult.findViewById(R.id.listView);
        waitFor(() -> thread.getCount() == 2);
        // The send bar stays hidden until a message is tapped; tapping position 1 shows it.
        assertEquals(View.GONE, consult.findViewById(R.id.viewSend).getVisibility());
        shadowOf(thread).performItemClick(1);
        assertEquals(View.VISIBLE, consult.findViewById(R.id.viewSend).getVisibility());
        // Committing with no text only shows the prompt toast and keeps the screen; after typing,
        // the same click posts the reply and finishes the screen.
        click(consult, R.id.btn_commit);
        waitFor(() -> "请输入回复内容".equals(toast()));
        type(consult, R.id.txtContent, "注意规律作息。");
        click(consult, R.id.btn_commit);
        waitFor(consult::isFinishing);
        assertEquals("回复成功", toast());
        // The answered order leaves tab 4 (three rows to two) and joins the six of tab 2, where
        // its btn_ok reopens the same thread.
        assertEquals("1024,1023", ids(list(orders, 4, 2)));
        act(list(orders, 2, 6), 1022, R.id.btn_ok, false);
        ListView again = next(orders.getActivity(), ConsultActivity.class).findViewById(R.id.listView);
        // Three messages now: the two from before plus the reply at position 2, built here with a
        // fresh row view (null convertView) to read its txtType.
        waitFor(() -> again.getCount() == 3);
        assertEquals("注意规律作息。", ((TextView) again.getAdapter().getView(2, null, again).findViewById(R.id.txtType)).getText());
    }

    @Test
    public void rowActionsChangeOrdersAndReload() throws Exception {
        Fragment orders = orders(OrderActivity.class);
        ListView waiting = list(orders, 1, 10);
        // btn_ok on waiting order 1004 opens a dialog that needs a reason, so confirm is false and
        // the reason and positive button are handled by hand below.
        act(waiting, 1004, R.id.btn_ok, false);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtReason)).setText("时间冲突");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "订单取消成功".equals(toast()));
        // The cancelled order moves to tab 5, which then lists 1025 and 1004.
        assertEquals("1025,1004", ids(list(orders, 5, 2)));

        // 1013's btn_ok acts without a dialog and tab 1 drops from 10 to 9; 1009's btn_success
        // needs confirming and takes tab 1 to 8, and both then show among tab 2's seven rows.
        act(list(orders, 1, 10), 1013, R.id.btn_ok, false);
        waitFor(() -> "设置成功".equals(toast()));
        list(orders, 1, 9);
        act(list(orders, 1, 9), 1009, R.id.btn_success, true);
        list(orders, 1, 8);
        assertEquals("1018,1017,1016,1015,1014,1013,1009", ids(list(orders, 2, 7)));

        // Resetting 1015 in tab 2 takes that tab to six and puts 1015 back in tab 1, where its
        // btn_ok shows the cancel label again.
        act(list(orders, 2, 7), 1015, R.id.btn_ok, true);
        waitFor(() -> "重置成功".equals(toast()));
        list(orders, 2, 6);
        View again = row(list(orders, 1, 9), 1015);
        assertEquals("取消预约", text(again, R.id.btn_ok));
    }

    @Test
    public void videoCallFromOrderRow() throws Exception {
        // mHandlerVideoCall is static, so it is cleared first; a true left by another test would
        // otherwise pass the check below.
        VoIPCallHelper.mHandlerVideoCall = false;
        Fragment orders = orders(OrderActivity.class);
        // Confirming btn_ok on waiting order 1008 sets the flag and starts VideoActivity.
        act(list(orders, 1, 10), 1008, R.id.btn_ok, true);
        assertTrue(VoIPCallHelper.mHandlerVideoCall);
        VideoActivity video = next(orders.getActivity(), VideoActivity.class);
        // Position 5 of tab 1 is 1008, since the rows run 1013, 1012, 1011, 1010, 1009, 1008, so
        // the call screen must name that order's member.
        String name = ((MobiOrderResults) list(orders, 1, 10).getItemAtPosition(5)).getMemberName();
        assertEquals("正在呼叫 " + name, text(video, R.id.video_call_name));
        waitFor(() -> text(video, R.id.video_call_state).equals("已接通（无音视频）"));
        click(video, R.id.video_hangup);
        // Hang-up finishes the call screen at once, with no wait.
        assertTrue(video.isFinishing());
    }

    @Test
    public void personOrderCountOpensOrders() throws Exception {
        MainActivity main = main();
        PersonFragment person = fragment(main, PersonFragment.class);
        // The person page shows 26 in txtOrder; tapping txtOrderCount opens OrderActivity, whose
        // orders page lists the same tab 0 as the main screen.
        assertEquals("26", text(person.getView(), R.id.txtOrder));
        person.getView().findViewById(R.id.txtOrderCount).performClick();
        OrderActivity activity = next(main, OrderActivity.class);
        assertEquals("我的订单", text(activity, R.id.title));
        Fragment orders = fragment(activity, OrderFragment.class);
        assertEquals("1002,1001", ids(list(orders, 0, 2)));
    }

    /** Which buttons a row shows, with which labels, and which callback each calls; rows bound into recycled views. */
    @Test
    public void rowButtonsByStatusAndMethod() {
        // Each case reads "status method isReset|state|buttons", where buttons is zero or more
        // "label>callback " pairs, each ending in one space.
        String[] cases = {
                "0 文字 0|待付款|", "1 文字 0|待咨询|取消预约>apply ", "1 电话 0|待咨询|取消预约>apply ",
                "1 面对面 0|待咨询|取消预约>apply 完成预约>setComment ",
                "1 视频 0|待咨询|取消预约>apply 完成视频>setVideofinish 发起视频>lunach ",
                "1 6分钟短视频 0|待咨询|取消预约>apply 完成视频>setVideofinish 发起视频>lunach ",
                "3 文字 0|已完成|查看对话>reply ", "2 电话 0|待评价|更改状态>reSet ", "2 电话 1|待评价|",
                "2 文字 0|待评价|追加回复>reply ", "2 视频 0|待评价|", "2 面对面 0|待评价|", "3 电话 0|已完成|",
                "4 文字 0|待回复|取消订单>apply 回复>reply ", "5 视频 0|退款中|", "6 面对面 0|已取消|"};
        List<MobiOrderResults> data = new ArrayList<>();
        for (String c : cases) {
            // Splitting on a space or '|' turns "2 电话 1|待评价|" into f[0] = "2", f[1] = "电话", f[2] =
            // "1"; only these three build the order, and the rest is the expected output.
            String[] f = c.split("[ |]");
            // Only status, method and isReset come from the JSON; every other field of the order
            // is left unset by it.
            data.add(new Gson().fromJson("{status:" + f[0] + ",method:'" + f[1] + "',isReset:" + f[2] + "}", MobiOrderResults.class));
        }
        // The proxy's lambda can't assign a local, so the last callback goes into a one-slot
        // array.
        final String[] called = new String[1];
        // Every CartCallback method the adapter calls is recorded as its name plus its first
        // argument; apply on row 4 gives "apply4".
        OrderAdapter adapter = new OrderAdapter(RuntimeEnvironment.getApplication(), data,
                (OrderAdapter.CartCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[]{OrderAdapter.CartCallback.class}, (proxy, m, args) -> called[0] = m.getName() + args[0]));
        View view = null;
        for (int i = 0; i < cases.length; i++) {
            // Passing the previous row's view back as convertView makes each case bind into a
            // recycled view, so a button left visible by an earlier status would show as an extra
            // pair.
            view = adapter.getView(i, view, null);
            StringBuilder seen = new StringBuilder(text(view, R.id.txtState) + "|");
            for (int id : new int[]{R.id.btn_cancel, R.id.btn_success, R.id.btn_ok}) {
                TextView b = view.findViewById(id);
                // A button counts only when both it and the viewButton container are visible; a
                // hidden container hides all three.
                if (view.findViewById(R.id.viewButton).getVisibility() == View.VISIBLE && b.getVisibility() == View.VISIBLE) {
                    b.performClick();
                    // Removing the row number leaves the method name, so at i = 13 "reply13"
                    // becomes "reply"; the three ids are checked in one fixed order, which is the
                    // order of pairs in each case.
                    seen.append(b.getText()).append('>').append(called[0].replace("" + i, "")).append(' ');
                }
            }
            // The expected text is the case after its first '|'; for "2 电话 1|待评价|" that is "待评价|",
            // a state with no buttons.
            assertEquals(cases[i].substring(cases[i].indexOf('|') + 1), seen.toString());
            // Tapping the order area must call detail with the row's own position.
            view.findViewById(R.id.viewOrder).performClick();
            assertEquals("detail" + i, called[0]);
        }
    }

    /** A list with no orders says so; a tap asks the server again. */
    @Test
    public void emptyListAndTapToReload() throws Exception {
        // The current expert is set straight to id 2 without calling login(), and the server then
        // has no orders in tab 0 for it and the single order 1101 in tab 1.
        BaseApplication.getInstance().setMobiExpertResult(new Gson().fromJson("{id:2}", MobiExpertResult.class));
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        Fragment orders = fragment(activity, OrderFragment.class);
        ListView none = list(orders, 0, 0);
        // An empty tab shows the no-data text, and a tap on its parent asks the server again.
        waitFor(() -> empty(none).getText().toString().equals("暂无数据，点击刷新"));
        ((View) empty(none).getParent()).performClick();
        // The tap shows the loading text at once, and the no-data text returns when the server
        // again sends nothing.
        assertEquals("加载中…", empty(none).getText().toString());
        waitFor(() -> empty(none).getText().toString().equals("暂无数据，点击刷新"));
        assertEquals("1101", ids(list(orders, 1, 1)));
    }
}
