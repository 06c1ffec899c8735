package com.valrerel.xinyue.expert;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.MobiExpertResult;
import com.valrerel.xinyue.expert.utils.SharePerferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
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
        Field field = EventBus.class.getDeclaredField("subscribers");
        field.setAccessible(true);
        ((List<?>) field.get(EventBus.getDefault())).clear();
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

    /** Logs the seeded expert in through the app's own ApiService, as LoginActivity does. */
    protected static MobiExpertResult login() throws Exception {
        final Object[] reply = new Object[1];
        ApiClient.getApiService().login(MOBILE, PASSWORD, new ApiServiceImpl.HttpResponseInterface() {
            @Override
            public void onResponce(String key, Object result) {
                reply[0] = result;
            }

            @Override
            public void onFailure() {
                reply[0] = "failure";
            }
        }, new TypeToken<ResultDO<MobiExpertResult>>() {
        }.getType());
        waitFor(() -> reply[0] != null);
        MobiExpertResult expert = ((ResultDO<MobiExpertResult>) reply[0]).getResult();
        BaseApplication.getInstance().setMobiExpertResult(expert);
        SharePerferenceUtils.getIns().putInt("LOGIN_ID", expert.getId());
        return expert;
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
}
