/*
 * Robolectric tests that drive the expert app's person tab from the main screen into each screen
 * it opens, and check what those screens show. Results are also checked against the expert fetched
 * again through ApiClient and against the copy BaseApplication keeps. Each test reaches the tab
 * through person(), then opens a screen by tapping a view on the tab and taking the next activity.
 * The two recharge tests share the balance field, which recharge() sets. One of them swaps
 * Alipay's PayTask for ShadowPayTask, whose static status picks the payment result and whose
 * static order records the order string sent.
 */
package com.valrerel.xinyue.expert;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.xinyue.expert.activity.common.MainActivity;
import com.valrerel.xinyue.expert.activity.person.AddMobiUtteranceActivity;
import com.valrerel.xinyue.expert.activity.person.BackgroundActivity;
import com.valrerel.xinyue.expert.activity.person.CodeActivity;
import com.valrerel.xinyue.expert.activity.person.CrowdActivity;
import com.valrerel.xinyue.expert.activity.person.IntroductionActivity;
import com.valrerel.xinyue.expert.activity.person.PersonInfoActivity;
import com.valrerel.xinyue.expert.activity.person.RechargeActivity;
import com.valrerel.xinyue.expert.activity.person.RechargeCoinActivity;
import com.valrerel.xinyue.expert.activity.person.SettingActivity;
import com.valrerel.xinyue.expert.activity.person.SignActivity;
import com.valrerel.xinyue.expert.activity.person.UtteranceActivity;
import com.valrerel.xinyue.expert.activity.person.UtteranceDetail;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.fragment.PersonFragment;
import com.valrerel.xinyue.expert.model.MobiExpertResult;
import com.valrerel.xinyue.expert.model.MobiUtteranceResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person tab's screens: profile, profile texts, QR page, articles, settings, recharge. */
public class PersonTest extends AppTestCase {

    /** Alipay as if the user paid (9000) or the result is pending (8000); test code only. */
    @Implements(PayTask.class)
    public static class ShadowPayTask {
        /**
         * Static so that a test can set it before tapping pay, and the shadow instance the app
         * creates reads it; it becomes the resultStatus value of the returned string.
         */
        static String status;
        /**
         * Holds the last orderInfo passed to pay, so a test can check the total_fee it carried.
         */
        static String order;

        /**
         * Returns a result string whose resultStatus is the chosen status and whose result echoes
         * the order, instead of reaching Alipay.
         */
        @Implementation
        protected String pay(String orderInfo) {
            order = orderInfo;
            return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
        }
    }

    /**
     * Reads the row's data item rather than its view, so rows outside the visible area can be read
     * too.
     */
    private static String title(ListView rows, int position) {
        return ((MobiUtteranceResult) rows.getItemAtPosition(position)).getTitle();
    }

    /**
     * Taps viewCommunity on the main screen to bring up the person tab, then returns its fragment.
     */
    private static PersonFragment person() throws Exception {
        MainActivity main = main();
        click(main, R.id.viewCommunity);
        return fragment(main, PersonFragment.class);
    }

    /** Taps a view of the person tab and shows the screen it opens. */
    private static <T extends Activity> T open(Fragment person, int id, Class<T> type) throws Exception {
        person.getView().findViewById(id).performClick();
        return next(person.getActivity(), type);
    }

    /**
     * Fetches expert "1" through the API with a listener and unwraps the ResultDO, so a test can
     * compare the stored expert with what the screens show.
     */
    private static MobiExpertResult getExpert() throws Exception {
        return ((ResultDO<MobiExpertResult>) call(l -> ApiClient.getApiService().getExpert("1", l,
                new TypeToken<ResultDO<MobiExpertResult>>() {
                }.getType()))).getResult();
    }

    @Test
    public void profileAndAvatar() throws Exception {
        // The counts below are the seeded profile of expert 1.
        PersonFragment person = person();
        View tab = person.getView();
        assertEquals("李明", text(tab, R.id.txtName));
        assertEquals("36", text(tab, R.id.txtCollect));
        assertEquals("26", text(tab, R.id.txtOrder));
        assertEquals("25", text(tab, R.id.txtPatient));
        PersonInfoActivity info = open(person, R.id.txtLogo, PersonInfoActivity.class);
        click(info, R.id.imgPerson);
        // The logo URL must end with the upload path of picked image 1, and BaseApplication's
        // cached expert must hold the same URL as the server.
        pick(info, 1);
        waitFor(() -> "图像修改成功".equals(toast()));
        String logo = getExpert().getLogo();
        assertTrue(logo, logo.endsWith("/upload/1.png"));
        assertEquals(logo, BaseApplication.getInstance().getMobiExpertResult().getLogo());
        // the tab redraws its circle from the new upload, a 3x2 picture
        ImageView circle = tab.findViewById(R.id.txtLogo);
        // The bitmap description is only checked for its 3x2 size, which is how the new upload is
        // told apart from the old circle.
        waitFor(() -> shadowOf(((BitmapDrawable) circle.getDrawable()).getBitmap()).getDescription()
                .contains("width 3 and height 2"));
    }

    @Test
    public void editSignIntroductionBackgroundCrowd() throws Exception {
        PersonInfoActivity info = open(person(), R.id.txtLogo, PersonInfoActivity.class);
        // The four arrays run in parallel: index i pairs a row on the info screen, the screen it
        // opens, its seeded text and the name used in its toasts.
        int[] rows = {R.id.viewSign, R.id.viewIntroduction, R.id.viewBackground, R.id.viewCrowd};
        Class<?>[] screens = {SignActivity.class, IntroductionActivity.class, BackgroundActivity.class,
                CrowdActivity.class};
        String[] saved = {"用心倾听每一位患者", "消化内科主任医师，从事临床工作二十余年，擅长胃肠功能性疾病的诊治。",
                "医学博士，曾在省人民医院进修。", "肠易激综合征、功能性消化不良患者"};
        String[] names = {"签名", "个人介绍", "个人背景", "面向对象"};
        for (int i = 0; i < 4; i++) {
            click(info, rows[i]);
            Activity screen = next(info, (Class<? extends Activity>) screens[i]);
            // Only the sign screen uses txtSign; the other three screens share the txtBackground
            // id for their text field.
            int field = i == 0 ? R.id.txtSign : R.id.txtBackground;
            assertEquals(saved[i], text(screen, field));
            // An empty text must be refused with a toast naming the field, and the screen must
            // stay open.
            type(screen, field, "");
            click(screen, R.id.right);
            assertEquals("请输入" + names[i], toast());
            assertFalse(screen.isFinishing());
            // Each field gets a distinct text, "新文字0" to "新文字3", so the check after the loop can
            // tell the four fields apart.
            type(screen, field, "新文字" + i);
            click(screen, R.id.right);
            waitFor(screen::isFinishing);
            assertEquals(names[i] + "修改成功", toast());
        }
        MobiExpertResult expert = getExpert();
        String[] now = {expert.getSign(), expert.getIntroduction(), expert.getBackground(), expert.getCrowd()};
        for (int i = 0; i < 4; i++) {
            assertEquals("新文字" + i, now[i]);
        }
        // Crowd, the last field saved, is also checked in the app's cached expert.
        assertEquals("新文字3", BaseApplication.getInstance().getMobiExpertResult().getCrowd());
    }

    @Test
    public void qrPageAndShare() throws Exception {
        CodeActivity code = open(person(), R.id.viewCode, CodeActivity.class);
        // The QR page is a WebView loading the share URL for expert 1.
        assertEquals("http://admin.health-app.example/mobi/expert/share?expertId=1",
                shadowOf((WebView) code.findViewById(R.id.webview)).getLastLoadedUrl());
        // WeChat twice (the first signs in), then Moments
        int[] targets = {R.id.share_wechat, R.id.share_wechat, R.id.share_wxcircle};
        // Each pass opens the share popup anew from the right-hand button.
        for (int target : targets) {
            click(code, R.id.right);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // Every share ends with the same toast text, so toasts are cleared first and the wait
            // below can only match this pass's toast.
            ShadowToast.reset();
            popup.getContentView().findViewById(target).performClick();
            waitFor(() -> "分享成功.".equals(toast()));
            assertFalse(popup.isShowing());
        }
        // a volume key keeps the page open; back closes it
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Only the back key finishes the page; a volume key must not.
        assertFalse(code.isFinishing());
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(code.isFinishing());
    }

    @Test
    public void articlesListPagesAddAndDetail() throws Exception {
        // Publishes eight articles titled "文章1" to "文章8" through the API before the list screen
        // opens.
        login();
        for (int n = 1; n <= 8; n++) {
            String title = "文章" + n;
            call(l -> ApiClient.getApiService().publicUtterance("1", title, "内容", "", l,
                    new TypeToken<ResultDO>() {
                    }.getType()));
        }
        UtteranceActivity list = open(person(), R.id.viewArticle, UtteranceActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        // The first page shows 10 rows, with the newest article, "文章8", first.
        waitFor(() -> rows.getCount() == 10);
        assertEquals("文章8", title(rows, 0));
        // The pull loads the next page, which here adds one row, the seeded article, as row 10.
        pull(rows, -300);
        waitFor(() -> rows.getCount() == 11);
        assertEquals("认识肠易激综合征", title(rows, 10));

        click(list, R.id.right);
        AddMobiUtteranceActivity add = next(list, AddMobiUtteranceActivity.class);
        // Saving is refused three times in order: no title, then no content, then no cover. Each
        // pass fills one more text field before the next try.
        String[] refusals = {"填上文章标题", "请填上文章内容", "新增封面"};
        int[] fields = {R.id.txtTitle, R.id.txtContent};
        for (int i = 0; i < 3; i++) {
            click(add, R.id.right);
            assertEquals(refusals[i], toast());
            if (i < 2) {
                type(add, fields[i], i == 0 ? "新文章" : "新内容");
            }
        }
        // None of the refusals leaves the latest dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(add, R.id.imgLogo);
        pick(add, 1);
        refusedUpload(add);
        click(add, R.id.right);
        waitFor(add::isFinishing);
        assertEquals("新增成功", toast());
        // After the add screen finishes, the list reloads from its first page: the new article
        // leads and the count is back to 10.
        waitFor(() -> "新文章".equals(title(rows, 0)));
        assertEquals(10, rows.getCount());

        // Opening row 0 must hand the detail screen the new article, with its content and the
        // uploaded cover.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        UtteranceDetail detail = next(list, UtteranceDetail.class);
        assertEquals("新内容", text(detail, R.id.txtContent));
        assertTrue(((MobiUtteranceResult) detail.getIntent().getSerializableExtra("utterance")).getImage()
                .endsWith("/upload/1.png"));
    }

    @Test
    public void settingsVersionRateAndUpdate() throws Exception {
        SettingActivity settings = open(person(), R.id.viewSet, SettingActivity.class);
        assertEquals("当前版本1.0", text(settings, R.id.a_f_edition));
        click(settings, R.id.a_f_linkus);
        // The rating link starts an ACTION_VIEW intent on the app's market URI.
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.valrerel.xinyue.expert", market.getDataString());
        // a device without an app store
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings, R.id.a_f_linkus);
        assertEquals("没有找到应用市场", toast());
        click(settings, R.id.check_update);
        waitFor(() -> "已经是最新版本".equals(toast()));
    }

    /**
     * Set by recharge() and read after the coin screen finishes, to check that the balance screen
     * updated.
     */
    private RechargeActivity balance;

    /** Opens the balance screen, then the coin screen. */
    private RechargeCoinActivity recharge() throws Exception {
        // Waits until the balance screen shows the seeded 120 coins, then opens the coin screen.
        balance = open(person(), R.id.viewCoin, RechargeActivity.class);
        waitFor(() -> "心悦币：120.0".equals(text(balance, R.id.txtCoin)));
        click(balance, R.id.btn_coin);
        return next(balance, RechargeCoinActivity.class);
    }

    /** Picks item `which` of the amount menu; the last one asks for a custom number of coins. */
    private static void amount(RechargeCoinActivity coin, int which, String custom) {
        click(coin, R.id.txtSelectMoney);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Only the last menu item opens a second dialog for a custom amount; custom is null for
        // the others.
        if (custom != null) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.txtMoney)).setText(custom);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the work queued by the positive button run before the caller reads the screen.
            idle();
        }
    }

    @Test
    public void rechargeAlipayUnpaidAndWeChat() throws Exception {
        RechargeCoinActivity coin = recharge();
        amount(coin, 1, null);
        // 100 coins cost 100 / 10 = 10.0 yuan.
        assertEquals("100元", text(coin, R.id.txtSelectMoney));
        assertEquals("10.0", text(coin, R.id.txtMoney));
        // Without the shadow, the real PayTask answers and the payment fails, so both the server
        // and the app's cached expert keep the 120 balance.
        click(coin, R.id.btn_pay);
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals(120.0, getExpert().getCurrency(), 0);
        assertEquals(120.0, BaseApplication.getInstance().getMobiExpertResult().getCurrency(), 0);
        click(coin, R.id.pay_weixin);
        // WeChat pay is refused with a toast.
        click(coin, R.id.btn_pay);
        waitFor(() -> "暂不支持".equals(toast()));
    }

    @Test
    @Config(shadows = ShadowPayTask.class)
    public void rechargeAmountsAndPayResults() throws Exception {
        // 50 coins at first, then the menu's 200, then a custom 30: yuan = coins / 10
        RechargeCoinActivity coin = recharge();
        // Before any choice, the default is 50 coins, that is 5.0 yuan.
        assertEquals("50", text(coin, R.id.txtSelectMoney));
        assertEquals("5.0", text(coin, R.id.txtMoney));
        amount(coin, 2, null);
        assertEquals("200元", text(coin, R.id.txtSelectMoney));
        assertEquals("20.0", text(coin, R.id.txtMoney));
        // Item 3 is the custom entry: 30 coins give 30 / 10 = 3.0 yuan.
        amount(coin, 3, "30");
        assertEquals("30", text(coin, R.id.txtSelectMoney));
        assertEquals("3.0", text(coin, R.id.txtMoney));

        // Status 8000 means the result is pending: the screen shows a toast and stays open.
        ShadowPayTask.status = "8000";
        click(coin, R.id.btn_pay);
        waitFor(() -> "支付结果确认中".equals(toast()));
        // The order string sent to Alipay must carry the 3.0 yuan total.
        assertTrue(ShadowPayTask.order, ShadowPayTask.order.contains("&total_fee=\"3.0\"&"));
        assertFalse(coin.isFinishing());

        // Status 9000 is success: the coin screen finishes and the balance screen shows 120 + 30 =
        // 150.0.
        ShadowPayTask.status = "9000";
        click(coin, R.id.btn_pay);
        waitFor(() -> "充值成功".equals(toast()));
        assertTrue(coin.isFinishing());
        assertEquals("心悦币：150.0", text(balance, R.id.txtCoin));
    }
}
