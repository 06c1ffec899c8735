/*
 * Drives the account screens as a user would, against the stub server that AppTestCase starts for
 * each test, and checks the results in toasts, stored preferences, the ECDevice user id and the
 * server's records. Each test builds an activity with Robolectric, types into its fields and
 * clicks its buttons, then follows each started intent with next() to build the screen that
 * follows. The tests share the preference store, the ECDevice login state and the server.url
 * system property. Some tests point that property at port 1 so that requests fail. The @Before
 * hook resets it for the next test. expect() clears the toasts after each match, so a later check
 * cannot pass on an old toast.
 */
package com.valrerel.xinyue.expert;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrerel.xinyue.expert.activity.common.ForgetActivity;
import com.valrerel.xinyue.expert.activity.common.ForgetTwoActivity;
import com.valrerel.xinyue.expert.activity.common.LoginActivity;
import com.valrerel.xinyue.expert.activity.common.MainActivity;
import com.valrerel.xinyue.expert.activity.common.RegisterFiveActivity;
import com.valrerel.xinyue.expert.activity.common.RegisterFourActivity;
import com.valrerel.xinyue.expert.activity.common.RegisterOneActivity;
import com.valrerel.xinyue.expert.activity.common.RegisterThreeActivity;
import com.valrerel.xinyue.expert.activity.common.RegisterTwoActivity;
import com.valrerel.xinyue.expert.activity.common.SplashActivity;
import com.valrerel.xinyue.expert.activity.person.SettingActivity;
import com.valrerel.xinyue.expert.activity.person.UpdatePwdActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.utils.MD5andKL;
import com.valrerel.xinyue.expert.utils.SharePerferenceUtils;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: start with auto-login, log in, register, forgot password, log out, change password. */
public class AccountTest extends AppTestCase {

    /**
     * Not the seeded account: registerRefusals shows MOBILE is refused as already registered,
     * while this number gets a code.
     */
    private static final String NEW_MOBILE = "13700000000";

    @Test
    public void autoLoginOpensMainOrFallsBackToLogin() throws Exception {
        // Seeds the preferences that a stored login leaves behind, with the password kept as its
        // MD5 hash, so SplashActivity can log in without a screen.
        SharePerferenceUtils.getIns().putBoolean("IS_LOGIN", true);
        SharePerferenceUtils.getIns().putString("USERNAME", MOBILE);
        SharePerferenceUtils.getIns().putString("PASSWORD", MD5andKL.MD5(PASSWORD));
        // Clears any earlier VoIP login, so the user id checked below can only come from the
        // splash login.
        ECDevice.logout();
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        assertEquals(1, BaseApplication.getInstance().getMobiExpertResult().getId());
        assertEquals("1", ECDevice.getUserid());

        // A stored hash the server rejects: the splash must fall back to LoginActivity instead of
        // the main screen.
        SharePerferenceUtils.getIns().putString("PASSWORD", MD5andKL.MD5("654321"));
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        expect("请求超时");

        SharePerferenceUtils.getIns().putString("PASSWORD", MD5andKL.MD5(PASSWORD));
        // Nothing listens on port 1 of the loopback, so the login request fails and the splash
        // again opens LoginActivity.
        System.setProperty("server.url", "http://127.0.0.1:1");
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        expect("请求超时");
    }

    @Test
    public void loginChecksFields() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds a mobile, a password and the toast it must produce. The last row has a
        // 20-character password, and the test expects the server's refusal. So 20 is still inside
        // the app's 6 to 20 rule.
        String[][] cases = {{"", PASSWORD, "请输入手机号码"}, {"12800000000", PASSWORD, "请输入正确的手机号码"},
                {MOBILE, "12345", "密码是6-20位字母、数字、下划线"},
                {MOBILE, "12345678901234567890", "用户名或密码错误"}};
        // One LoginActivity serves every case. Both fields are overwritten each round, and
        // expect() clears the toast between rounds.
        for (String[] c : cases) {
            type(login, R.id.txtMobile, c[0]);
            type(login, R.id.txtPwd, c[1]);
            click(login, R.id.login);
            expect(c[2]);
        }
    }

    @Test
    public void logInStoresAccount() throws Exception {
        ECDevice.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a wrong password, logIn sees a toast instead of a started screen and returns false.
        assertFalse(logIn(login, MOBILE, "654321"));
        expect("用户名或密码错误");
        assertTrue(logIn(login, MOBILE, PASSWORD));
        SharePerferenceUtils prefs = SharePerferenceUtils.getIns();
        assertTrue(prefs.getBoolean("IS_LOGIN", false));
        assertEquals(1, prefs.getInt("LOGIN_ID", 0));
        assertEquals(MOBILE, prefs.getString("USERNAME", null));
        // only the password's MD5 is kept
        assertEquals(MD5andKL.MD5(PASSWORD), prefs.getString("PASSWORD", null));
        assertEquals("1", ECDevice.getUserid());
    }

    @Test
    public void registerInFiveSteps() throws Exception {
        RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        type(one, R.id.txtMobile, NEW_MOBILE);
        click(one, R.id.txtSendCode);
        expect("短信也发至您的手机上，注意查收");
        // While the countdown runs, the send button stays disabled and its label ends in the
        // seconds unit.
        TextView send = one.findViewById(R.id.txtSendCode);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒"));
        // The stub server records the code it sent, so the test can type the real one.
        type(one, R.id.txtCode, server.lastCode(NEW_MOBILE));
        click(one, R.id.btn_next);

        RegisterTwoActivity two = next(one, RegisterTwoActivity.class);
        type(two, R.id.txtPwd, "abc123");
        type(two, R.id.txtPwdAgain, "abc123");
        click(two, R.id.btn_next);

        RegisterThreeActivity three = next(two, RegisterThreeActivity.class);
        type(three, R.id.txtName, "赵新");
        // Choosing female is stored as sex "2" in the record checked below.
        click(three, R.id.rbFemale);
        click(three, R.id.txtTime);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1980, 4, 6) means 6 May 1980. It is stored as
        // 1980-05-06.
        date.updateDate(1980, 4, 6);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        type(three, R.id.txtPoss, "主治医师");
        type(three, R.id.txtDgree, "硕士");
        click(three, R.id.txtNext);

        RegisterFourActivity four = next(three, RegisterFourActivity.class);
        // Two pictures go to the first row and one to the second. In the record below they appear
        // as qualificationImage /upload/1.jpg,/upload/2.jpg and jobTitleImage /upload/3.jpg. The
        // logo chosen in step five becomes /upload/4.png.
        pick(four, R.id.image_layout, 2);
        pick(four, R.id.image_layout1, 1);
        type(four, R.id.txtQualificationCode, "QC-1");
        click(four, R.id.txtNext);

        RegisterFiveActivity five = next(four, RegisterFiveActivity.class);
        click(five, R.id.imgLogo);
        pick(five, 1);
        type(five, R.id.txtSign, "签名");
        type(five, R.id.txtIntroduction, "简介");
        type(five, R.id.txtBackground, "背景");
        click(five, R.id.txtRegister);
        LoginActivity login = next(five, LoginActivity.class);
        expect("正在审核，等待通知");

        // Reads back the expert row that the server stored under the new mobile.
        JsonObject e = server.record("experts", "mobile", NEW_MOBILE);
        String[] expected = {"name", "赵新", "sex", "2", "birthDate", "1980-05-06", "jobTitle", "主治医师",
                "education", "硕士", "qualificationCode", "QC-1", "qualificationImage", "/upload/1.jpg,/upload/2.jpg",
                "jobTitleImage", "/upload/3.jpg", "logo", "/upload/4.png", "sign", "签名", "introduction", "简介",
                "background", "背景"};
        // The array alternates field name and expected value. The name doubles as the assertion
        // message, so a failure names the field.
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], e.get(expected[i]).getAsString());
        }
        // The new account logs in with the password set in step two.
        assertTrue(logIn(login, NEW_MOBILE, "abc123"));
    }

    @Test
    public void registerRefusals() throws Exception {
        RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        type(one, R.id.txtMobile, MOBILE);
        click(one, R.id.txtSendCode);
        // An already registered number gets a refusal, and the send button stays enabled because
        // no countdown starts.
        expect("该手机号已注册");
        assertTrue(one.findViewById(R.id.txtSendCode).isEnabled());

        type(one, R.id.txtMobile, NEW_MOBILE);
        click(one, R.id.txtSendCode);
        expect("短信也发至您的手机上，注意查收");
        // Starts step two directly, with the extras that step one passes, and deliberately gives
        // it a wrong code. Only the last case passes every local check, and it fails at the
        // server.
        Intent intent = new Intent().putExtra("mobile", NEW_MOBILE).putExtra("code", wrong(server.lastCode(NEW_MOBILE)));
        RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, intent).setup().get();
        // 5 and 22 characters fall outside the 6 to 20 rule. Matching valid passwords reach the
        // server and hit the wrong code.
        String[][] cases = {{"", "abc123", "请填上密码"}, {"abc123", "", "请填上重复密码"},
                {"abc12", "abc12", "密码是6-20位字母、数字、下划线"},
                {"abc1234567890123456789", "abc1234567890123456789", "密码是6-20位字母、数字、下划线"},
                {"abc123", "abc124", "两次密码不一致"}, {"abc123", "abc123", "验证码错误"}};
        for (String[] c : cases) {
            type(two, R.id.txtPwd, c[0]);
            type(two, R.id.txtPwdAgain, c[1]);
            click(two, R.id.btn_next);
            expect(c[2]);
        }
        // No case may move on to step three.
        assertNull(shadowOf(two).getNextStartedActivity());

        RegisterFourActivity four = Robolectric.buildActivity(RegisterFourActivity.class).setup().get();
        // Group 0 is a first round with no pictures at all. The second round fills only the
        // qualification row. Both rounds are refused until each row has a picture.
        for (int group : new int[]{0, R.id.image_layout}) {
            if (group != 0) {
                pick(four, group, 1);
            }
            click(four, R.id.txtNext);
            expect("请上传执业资格证照片和职称证照片");
        }
        pick(four, R.id.image_layout1, 1);
        // With both rows filled, the step passes its local check. The request then fails because
        // the server is unreachable, so step five is built on its own to show the same failure.
        System.setProperty("server.url", "http://127.0.0.1:1");
        click(four, R.id.txtNext);
        expect("请求异常");
        RegisterFiveActivity five = Robolectric.buildActivity(RegisterFiveActivity.class).setup().get();
        click(five, R.id.imgLogo);
        pick(five, 1);
        click(five, R.id.txtRegister);
        expect("请求异常");
    }

    @Test
    public void forgotPassword() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.txtMobile, MOBILE);
        click(forget, R.id.txtSendCode);
        expect("短息发至" + MOBILE + "手机上，请注意查收");
        String code = server.lastCode(MOBILE);
        type(forget, R.id.txtCode, wrong(code));
        // Step two opens even with a wrong code, because the code is only rejected when the new
        // password is submitted.
        click(forget, R.id.btn_next);
        ForgetTwoActivity two = next(forget, ForgetTwoActivity.class);
        setPasswords(two, "new123");
        expect("验证码错误");

        // Goes back to the same first screen, which still holds the sent code, and retries with
        // the right code.
        type(forget, R.id.txtCode, code);
        click(forget, R.id.btn_next);
        two = next(forget, ForgetTwoActivity.class);
        setPasswords(two, "new123");
        LoginActivity login = next(two, LoginActivity.class);
        expect("密码重置成功，请登录");
        // After the reset, the old password is refused and only the new one works.
        assertFalse(logIn(login, MOBILE, PASSWORD));
        expect("用户名或密码错误");
        assertTrue(logIn(login, MOBILE, "new123"));
    }

    @Test
    public void logOutFromSettingsAndPersonTab() throws Exception {
        // login() goes through the API and sets LOGIN_ID but not IS_LOGIN, so the flag is set by
        // hand. The cid is seeded so that its clearing on logout can be seen on the server.
        login();
        server.record("experts", "mobile", MOBILE).addProperty("cid", "cid-1");
        SharePerferenceUtils.getIns().putBoolean("IS_LOGIN", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.logout);
        assertLoggedOut(main, setting);
        // The server-side cid is cleared asynchronously, so the test polls for it.
        waitFor(() -> server.record("experts", "mobile", MOBILE).get("cid").getAsString().isEmpty());

        // The second path logs out from the person tab's settings icon, so LoginActivity is
        // started by MainActivity itself.
        SharePerferenceUtils.getIns().putBoolean("IS_LOGIN", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.viewCommunity);
        click(main, R.id.imgSet);
        assertLoggedOut(main, main);
    }

    @Test
    public void changePassword() throws Exception {
        login();
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // A wrong old password is refused and nothing else changes.
        changePassword(update, "654321", "abc123", "abc123");
        expect("原密码错误");
        changePassword(update, PASSWORD, "abc123", "abc123");
        expect("密码修改成功，请重新登陆");
        // A successful change clears the stored login flag and sends the user back to log in.
        assertFalse(SharePerferenceUtils.getIns().getBoolean("IS_LOGIN", false));
        LoginActivity login = next(update, LoginActivity.class);
        assertFalse(logIn(login, MOBILE, PASSWORD));
        assertTrue(logIn(login, MOBILE, "abc123"));
    }

    @Test
    public void updatePwdChecks() throws Exception {
        login();
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // Change-password uses a 6 to 15 character rule, so 5 characters ("abc12") and 16
        // characters ("abc1234567890abc") are refused. Registration allows 6 to 20.
        String[][] cases = {{"", "abc123", "abc123", "请填上原密码"}, {PASSWORD, "", "abc123", "请填上新密码"},
                {PASSWORD, "abc123", "", "请填上重复密码"}, {PASSWORD, "abc12", "abc12", "密码在6—15位之间"},
                {PASSWORD, "abc1234567890abc", "abc1234567890abc", "密码在6—15位之间"},
                {PASSWORD, "abc123", "abc124", "两次密码不一致"}};
        for (String[] c : cases) {
            changePassword(update, c[0], c[1], c[2]);
            expect(c[3]);
        }
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    private static String wrong(String code) {
        // Always returns a code that differs from the one given. For example, "000000" yields
        // "111111" and any other code yields "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    private static void expect(String text) throws Exception {
        // Polls until the latest toast shows exactly this text, or fails when waitFor times out.
        // The reset afterwards keeps this toast from satisfying a later expect().
        waitFor(() -> text.equals(toast()));
        ShadowToast.reset();
    }

    /** Types the account and logs in; true when MainActivity opens, false on a refusal toast. */
    private static boolean logIn(LoginActivity login, String mobile, String password) throws Exception {
        // Clears any earlier toast, which would otherwise read as a refusal.
        ShadowToast.reset();
        type(login, R.id.txtMobile, mobile);
        type(login, R.id.txtPwd, password);
        click(login, R.id.login);
        // Waits for whichever comes first: a refusal toast or a started screen. It peeks rather
        // than pops, so next() below can still take the intent.
        waitFor(() -> toast() != null || shadowOf(login).peekNextStartedActivity() != null);
        if (toast() != null) {
            return false;
        }
        next(login, MainActivity.class);
        return true;
    }

    private static void setPasswords(Activity two, String password) {
        type(two, R.id.txtPwd, password);
        type(two, R.id.txtPwdAgain, password);
        click(two, R.id.btn_next);
    }

    private static void changePassword(Activity update, String old, String password, String again) {
        type(update, R.id.p_r_old_passwd, old);
        type(update, R.id.p_r_new_passwd, password);
        type(update, R.id.p_r_again, again);
        click(update, R.id.p_r_reset);
    }

    /**
     * Logging out clears the flag, finishes the main screen and starts LoginActivity from the
     * screen where logout was tapped.
     */
    private static void assertLoggedOut(MainActivity main, Activity from) throws Exception {
        assertFalse(SharePerferenceUtils.getIns().getBoolean("IS_LOGIN", false));
        assertTrue(main.isFinishing());
        next(from, LoginActivity.class);
    }

    /** Clicks the row's add tile, answers the picker with new images, waits for the thumbnails. */
    private static void pick(Activity four, int row, int images) throws Exception {
        ViewGroup layout = four.findViewById(row);
        // Child 0 of each picture row is its add tile. After answering the picker with n images,
        // the row holds n + 1 children.
        layout.getChildAt(0).performClick();
        pick(four, images);
        waitFor(() -> layout.getChildCount() == images + 1);
    }
}
