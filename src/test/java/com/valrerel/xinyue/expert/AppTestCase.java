package com.valrerel.xinyue.expert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.volley.Response;
import com.valrerel.xinyue.expert.activity.common.MainActivity;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.MobiExpertResult;
import com.valrerel.xinyue.expert.utils.SharePerferenceUtils;
import com.valrerel.xinyue.expert.voip.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECInitParams;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts a fresh stub server for each test and drives the app's screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Subscribers of one test must not hear the next test's events.
        subscribers().clear();
    }

    protected static List<?> subscribers() throws Exception {
        Field field = EventBus.class.getDeclaredField("subscribers");
        field.setAccessible(true);
        return (List<?>) field.get(EventBus.getDefault());
    }

    /** A screen whose picture upload (loading dialog up) the server refuses: it shows why and closes the dialog. */
    protected static void refusedUpload(Activity screen) throws Exception {
        Method show = BaseActivity.class.getDeclaredMethod("showLoadingDialog");
        show.setAccessible(true);
        show.invoke(screen);
        ((Response.Listener<String>) screen).onResponse("/core/mobi/imageUpload/saveImages", "{code:-1,message:'图片上传失败'}");
        assertEquals("图片上传失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the main looper, advancing its clock, until the condition holds or 10 s pass. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Runs one ApiService call and returns its answer ("failure" when it fails). */
    protected static Object call(Consumer<ApiServiceImpl.HttpResponseInterface> request) throws Exception {
        Object[] reply = new Object[1];
        request.accept(new ApiServiceImpl.HttpResponseInterface() {
            @Override
            public void onResponce(String key, Object result) {
                reply[0] = result;
            }

            @Override
            public void onFailure() {
                reply[0] = "failure";
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Logs the seeded expert in through the app's own ApiService, as LoginActivity does. */
    protected static MobiExpertResult login() throws Exception {
        MobiExpertResult expert = ((ResultDO<MobiExpertResult>) call(l -> ApiClient.getApiService().login(MOBILE,
                PASSWORD, l, new TypeToken<ResultDO<MobiExpertResult>>() {
                }.getType()))).getResult();
        BaseApplication.getInstance().setMobiExpertResult(expert);
        SharePerferenceUtils.getIns().putInt("LOGIN_ID", expert.getId());
        SDKCoreHelper.init(BaseApplication.getInstance(), ECInitParams.LoginMode.FORCE_LOGIN);
        return expert;
    }

    /** Logs in and shows the main screen. */
    protected static MainActivity main() throws Exception {
        login();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity's first fragment of this type. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getName());
    }

    /** Waits for the activity to start another one, then creates and shows that one. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // ButterKnife ignores a second click until the main looper has run once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The text of the view with this id in an activity, a dialog or a view. */
    protected static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Taps the first view below the root that shows the text. */
    protected static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        press(found.get(0));
    }

    /** Fails if a text cell of the grid is cut short; it needs the native graphics mode. */
    protected static void assertWhole(ViewGroup grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            assertEquals(cell.getText().toString(), 0, cell.getLayout().getEllipsisCount(0));
        }
    }

    /** Clicks a view, or the list item it shows. */
    protected static void press(View v) {
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> parent = (AdapterView<?>) v.getParent();
            int p = parent.getPositionForView(v);
            parent.performItemClick(v, p, p);
        } else {
            v.performClick();
        }
        idle();
    }

    /** A finger put on the view at (x, y), moved by (dx, dy) in two steps and lifted. */
    protected static void drag(View view, float x, float y, float dx, float dy) {
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float f = Math.min(i, 2) / 2f;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + f * dx, y + f * dy, 0));
        }
    }

    /** A finger pulling the list's refresh layout down at the list's top (dy > 0, refresh) or up at its end (more). */
    protected static void pull(ListView list, float dy) {
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        idle();
        while (list.canScrollVertically(dy > 0 ? -1 : 1)) {
            list.scrollListBy(dy > 0 ? -100 : 100);
            idle();
        }
        drag((View) list.getParent(), 5, 200, 0, dy);
    }

    /** The message of the EmptyLayout over the list's refresh layout. */
    protected static TextView empty(ListView list) {
        return (TextView) ((ViewGroup) ((View) list.getParent().getParent()).findViewById(R.id.empty_layout)).getChildAt(0);
    }

    /** The id the server gave a list item (an order, a post). */
    protected static long id(Object item) {
        return new Gson().toJsonTree(item).getAsJsonObject().get("id").getAsLong();
    }

    protected static String ids(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            s.append(i == 0 ? "" : ",").append(id(list.getItemAtPosition(i)));
        }
        return s.toString();
    }

    /** The on-screen row of the item with this id, scrolled to. */
    protected static View row(ListView list, long id) {
        int p = 0;
        while (id(list.getItemAtPosition(p)) != id) {
            p++;
        }
        list.setSelection(p);
        idle();
        return list.getChildAt(p - list.getFirstVisiblePosition());
    }

    /** Answers the image picker the activity started (MultiImageSelectorActivity) with new PNGs, 3x2 pixels. */
    protected static void pick(Activity activity, int images) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            File png = File.createTempFile("pick", ".png");
            Files.write(png.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR42mP4z8AAQQxwFgBB0gX7b/EWxwAAAABJRU5ErkJggg=="));
            paths.add(png.getPath());
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
    }
}
