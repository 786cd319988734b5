/*
 * Robolectric tests that walk the account jobs reachable from the Mine tab by clicking through
 * real activities. The static helpers are shared with AccountRulesTest: clicked and type drive
 * views, next starts the activity a screen just launched, and the wait methods poll through
 * AppRun.waitFor until an asynchronous reply appears. Results are checked in two places: the LOGIN
 * SharedPreferences, where uid, token and profile fields are kept, and the StubServer state, which
 * is always read or written under a lock on the state object. Tests that need a logged-in user go
 * through setting or safety, which call AppRun.loginDemo first.
 */
package com.movie.bk.bk;

import static com.movie.bk.bk.AppRun.text;
import static com.movie.bk.bk.AppRun.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.movie.bk.bk.service.MultiDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.Callable;

import stub.State;
import stub.StubServer;

/** The Mine tab's account and settings jobs, through the screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Mine-tab entries that must send a logged-out user to LoginActivity; the first test clicks
     * each one in turn.
     */
    static final int[] ENTRIES = {R.id.tiaozhuanlogin, R.id.myTicket, R.id.myWantLook, R.id.myLooked, R.id.myCollect,
            R.id.myRedBag, R.id.myActivity, R.id.myNewsCenter, R.id.myBalance, R.id.mySetting};

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
    }

    /**
     * The preferences file the session is read from, fetched fresh on each call.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
    }

    /**
     * Looks up the stored user by login name under the lock on the shared state.
     */
    static State.User user(String loginName) {
        State s = StubServer.state();
        synchronized (s) {
            return s.userByLogin(loginName);
        }
    }

    /**
     * The SMS code the state holds for phone; waitSms treats a non-null value as a sent code.
     */
    static String sms(String phone) {
        State s = StubServer.state();
        synchronized (s) {
            return s.smsCode(phone);
        }
    }

    /** The activity {@code from} starts, checked to be {@code cls} and started. */
    static Activity next(Activity from, Class<?> cls) throws Exception {
        return AppRun.start(MovieTest.next(from, cls));
    }

    /** The class name of the activity {@code from} started last. */
    static String started(Activity from) {
        // Consumes the next launch from the shadow queue, so two calls read two different
        // launches. It throws NullPointerException when nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * A stored flag of true is taken as the sign that a login completed.
     */
    static void waitLoggedIn() throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return prefs().getBoolean("flag", false);
            }
        });
    }

    /** Waits until a reply starts an activity. */
    static void waitStarted() throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peeking leaves the launch queued, so a following next or started call still
                // finds it.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
    }

    static void waitSms(final String phone) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sms(phone) != null;
            }
        });
    }

    static PopupWindow waitPopup() throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the latest popup from any window of the app to be showing, then
                // returns it.
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** MainActivity with the Mine tab clicked. */
    static Activity mineTab() throws Exception {
        Activity main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.iv_mine).performClick();
        // Lets the tab content settle before assertions read it.
        AppRun.settle(100);
        return main;
    }

    /** Logged in as the demo user: Mine tab, 设置. */
    static Activity setting() throws Exception {
        AppRun.loginDemo();
        Activity main = mineTab();
        main.findViewById(R.id.mySetting).performClick();
        return next(main, SettingActivity.class);
    }

    /** Settings, 个人资料, 账号与安全. */
    static Activity safety() throws Exception {
        Activity profile = next(clicked(setting(), R.id.changed), ChangeMessageActivity.class);
        return next(clicked(profile, R.id.changeSafety), ChangeSafetyActivity.class);
    }

    /**
     * Returns the same activity so calls can chain into next, as in next(clicked(login, id),
     * Cls.class).
     */
    static Activity clicked(Activity a, int id) {
        a.findViewById(id).performClick();
        return a;
    }

    @Test
    public void mineTabGatesEntriesAndShowsLogin() throws Exception {
        Activity main = mineTab();
        // Logged out, the header shows the login prompt and every entry opens LoginActivity.
        assertEquals("登录/注册", text(main, R.id.textView));
        for (int id : ENTRIES) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), started(main));
        }
        // After logging in, a new MainActivity is started, and the message-centre entry now opens
        // its own screen.
        AppRun.loginDemo();
        main = mineTab();
        assertEquals("影迷小王", text(main, R.id.textView));
        main.findViewById(R.id.myNewsCenter).performClick();
        assertEquals(UcMessageCenterActivity.class.getName(), started(main));
    }

    @Test
    public void passwordLoginFromAvatar() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.tiaozhuanlogin).performClick();
        Activity login = next(main, LoginActivity.class);
        type(login, R.id.userName, "13900000001");
        type(login, R.id.passWord, "123456");
        login.findViewById(R.id.login).performClick();
        waitLoggedIn();
        assertTrue(login.isFinishing());
        // Login stores the id, token, nickname, head picture path and phone under the keys the app
        // reads back.
        assertEquals("2", prefs().getString("uid", ""));
        assertEquals(user("13900000001").token, prefs().getString("token", ""));
        assertEquals("电影达人", prefs().getString("nackName", ""));
        assertEquals("uploadfile/head/u2.png", prefs().getString("headPic", ""));
        assertEquals("13900000001", prefs().getString("phone", ""));
    }

    @Test
    public void newCardBindsPhoneInPopup() throws Exception {
        Activity login = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.userName, "KG20170001");
        type(login, R.id.passWord, "888888");
        login.findViewById(R.id.login).performClick();
        // Logging in with a card number shows a phone-binding popup. The uid is stored by then,
        // but the login completes only after binding.
        PopupWindow popup = waitPopup();
        assertEquals("4", prefs().getString("uid", ""));
        ((TextView) popup.getContentView().findViewById(R.id.phone_bind)).setText("13511112222");
        popup.getContentView().findViewById(R.id.getCode_bind).performClick();
        waitSms("13511112222");
        ((TextView) popup.getContentView().findViewById(R.id.code_forget)).setText(sms("13511112222"));
        popup.getContentView().findViewById(R.id.bind_phone_bind).performClick();
        waitLoggedIn();
        assertTrue(login.isFinishing());
        assertEquals("看Go卡用户", prefs().getString("nackName", ""));
        assertEquals("13511112222", prefs().getString("phone", ""));
        // Binding writes the phone both to the stored user and to the preferences.
        assertEquals("13511112222", user("KG20170001").mobile);
        assertEquals(user("KG20170001").token, prefs().getString("token", ""));
    }

    @Test
    public void smsLogin() throws Exception {
        Activity login = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Activity fast = next(clicked(login, R.id.mobileLogin), FastLoginActivity.class);
        type(fast, R.id.mobileCode, "13700000002");
        fast.findViewById(R.id.getCode).performClick();
        waitSms("13700000002");
        type(fast, R.id.authCode, sms("13700000002"));
        fast.findViewById(R.id.login).performClick();
        waitLoggedIn();
        // Both the SMS screen and the login screen close.
        assertTrue(fast.isFinishing() && login.isFinishing());
        assertEquals("3", prefs().getString("uid", ""));
        assertEquals("爆米花", prefs().getString("nackName", ""));
        assertEquals("13700000002", prefs().getString("phone", ""));
        assertEquals(user("13700000002").token, prefs().getString("token", ""));
    }

    @Test
    public void registerWithAgreement() throws Exception {
        Activity login = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Activity register = next(clicked(login, R.id.register), RegisterActivity.class);
        Activity xieyi = next(clicked(register, R.id.xieyi_button), XieYiActivity.class);
        // The agreement screen is recognised by its second visible text.
        assertTrue(AppRun.visibleTexts(xieyi).get(1).startsWith("用户协议"));
        type(register, R.id.userName_register, "13512345678");
        type(register, R.id.passWord_register, "abc12345");
        register.findViewById(R.id.getCode).performClick();
        waitSms("13512345678");
        type(register, R.id.authCode, sms("13512345678"));
        register.findViewById(R.id.checkbox_xieyi).performClick();
        register.findViewById(R.id.register_register).performClick();
        waitLoggedIn();
        State.User u = user("13512345678");
        assertEquals("abc12345", u.password);
        // The uid matches the id assigned in the server state, and the generated nickname ends
        // with the phone's last four digits.
        assertEquals("" + u.id, prefs().getString("uid", ""));
        assertEquals("用户5678", prefs().getString("nackName", ""));
        assertEquals(MainActivity.class.getName(), started(register));
        assertTrue(register.isFinishing());
    }

    @Test
    public void forgotPasswordInThreeSteps() throws Exception {
        Activity login = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        final Activity forget = next(clicked(login, R.id.forget), ForgetPasswordActivity.class);
        // The image code arrives asynchronously, so the test waits until a bitmap is in the view.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) forget.findViewById(R.id.imageCode)).getDrawable() instanceof BitmapDrawable;
            }
        });
        String code;
        State s = StubServer.state();
        synchronized (s) {
            // Takes the first stored image code; this relies on only one having been issued during
            // the test.
            code = s.imageCodes.values().iterator().next();
        }
        type(forget, R.id.userName_forget, "13900000001");
        type(forget, R.id.getCode_forget, code);
        forget.findViewById(R.id.next).performClick();
        waitToast("验证成功");
        Activity step2 = next(forget, ForgetPassword2Activity.class);
        // The phone is shown masked, keeping the first three and the last two digits.
        assertEquals("139*******01", text(step2, R.id.mobileCode));
        step2.findViewById(R.id.getCode).performClick();
        waitSms("13900000001");
        type(step2, R.id.authCode, sms("13900000001"));
        step2.findViewById(R.id.next).performClick();
        // The move to the reset screen follows a server reply, so the test waits for a launch
        // before calling next.
        waitStarted();
        Activity reset = next(step2, ResetPassWordActivity.class);
        type(reset, R.id.reset_password, "newpass99");
        type(reset, R.id.reset_password_again, "newpass99 "); // a trailing space is let through, not saved
        reset.findViewById(R.id.password_reset).performClick();
        waitToast("密码重置成功");
        // Confirming the success dialog returns to login. The new password then logs in through
        // AppRun.login, which returns the same uid as before.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(50);
        assertEquals(LoginActivity.class.getName(), started(reset));
        assertEquals("2", AppRun.login("13900000001", "newpass99"));
    }

    @Test
    public void editProfileNameAndCompany() throws Exception {
        final Activity profile = next(clicked(setting(), R.id.changed), ChangeMessageActivity.class);
        // Waits for the profile to load, using a non-empty email field as the signal.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(profile, R.id.email).length() > 0;
            }
        });
        assertEquals("看Go科技", text(profile, R.id.companyName));
        profile.findViewById(R.id.changeName).performClick();
        // Name editing is started for a result, so the result is handed back to the profile by
        // hand with receiveResult.
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity name = AppRun.start(intent);
        assertEquals("影迷小王", text(name, R.id.name));
        // Eleven characters are refused with a toast, and the screen stays open.
        type(name, R.id.name, "一二三四五六七八九十一");
        name.findViewById(R.id.queding).performClick();
        waitToast("昵称长度不能超过十个字");
        assertFalse(name.isFinishing());
        type(name, R.id.name, "新名字");
        name.findViewById(R.id.queding).performClick();
        MovieRulesTest.waitFinishing(name);
        shadowOf(profile).receiveResult(intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("新名字", text(profile, R.id.nickName));
        profile.findViewById(R.id.changeCompany).performClick();
        intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity company = AppRun.start(intent);
        type(company, R.id.name, "新公司");
        company.findViewById(R.id.baocun).performClick();
        MovieRulesTest.waitFinishing(company);
        shadowOf(profile).receiveResult(intent, shadowOf(company).getResultCode(), shadowOf(company).getResultIntent());
        assertEquals("新公司", text(profile, R.id.companyName));
        // The save reaches the server state asynchronously, so the test polls the stored user for
        // both fields.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "新公司".equals(user("13800000000").comName) && "新名字".equals(user("13800000000").nickName);
            }
        });
        // A fresh Mine tab shows the new nickname.
        assertEquals("新名字", mineTab().<TextView>findViewById(R.id.textView).getText().toString());
    }

    @Test
    public void changePassword() throws Exception {
        Activity change = next(clicked(safety(), R.id.changePassword), ChangedPasswordActivity.class);
        type(change, R.id.changed_old, "123456");
        type(change, R.id.changed_new, "abc999");
        type(change, R.id.changed_new_sure, "abc999");
        change.findViewById(R.id.sure).performClick();
        waitToast("密码修改成功");
        assertTrue(change.isFinishing());
        assertEquals("abc999", user("13800000000").password);
        // The token in the preferences still matches the stored user's token after the change.
        assertEquals(user("13800000000").token, prefs().getString("token", ""));
    }

    @Test
    public void changePhoneBySms() throws Exception {
        Activity choose = next(clicked(safety(), R.id.bind_phone), ChooseVerifyTypeActivity.class);
        Activity verify = next(clicked(choose, R.id.messageVerify), MessageVerityActivity.class);
        // The current phone is shown masked, keeping the first three and the last two digits.
        assertEquals("138*******00", text(verify, R.id.mobileCode));
        verify.findViewById(R.id.getCode).performClick();
        waitSms("13800000000");
        type(verify, R.id.authCode, sms("13800000000"));
        verify.findViewById(R.id.next).performClick();
        waitStarted();
        Activity bind = next(verify, BindingTelphoneActivity.class);
        type(bind, R.id.newTelphone, "13566667777");
        bind.findViewById(R.id.getCode).performClick();
        waitSms("13566667777");
        type(bind, R.id.code, sms("13566667777"));
        bind.findViewById(R.id.bindingTelPhone).performClick();
        PopupWindow popup = waitPopup();
        // After binding, the stored user is found by the new number, and the preferences hold it
        // too.
        assertEquals("13566667777", user("13566667777").mobile);
        assertEquals("13566667777", prefs().getString("phone", ""));
        popup.getContentView().findViewById(R.id.queding).performClick();
        // Confirming the popup closes all three screens in the chain.
        assertTrue(bind.isFinishing() && verify.isFinishing() && choose.isFinishing());
    }

    @Test
    public void changePhoneByEmail() throws Exception {
        Activity choose = next(clicked(safety(), R.id.bind_phone), ChooseVerifyTypeActivity.class);
        choose.findViewById(R.id.emailVerify).performClick();
        PopupWindow popup = waitPopup();
        // The popup names the email stored for the demo user.
        assertEquals("请您登录您的demo@example.com邮箱进行验证修改",
                text(popup.getContentView(), R.id.resultText));
    }

    @Test
    public void bindEmail() throws Exception {
        Activity bind = next(clicked(safety(), R.id.bind_email), BindingEmailActivity.class);
        type(bind, R.id.email, "new.mail@example.org");
        bind.findViewById(R.id.bindingEmail).performClick();
        PopupWindow popup = waitPopup();
        assertEquals("new.mail@example.org,请登录您的邮箱查收并通过邮件验证。",
                text(popup.getContentView(), R.id.resultText));
        // By the time the popup shows, the new email is already stored on the user.
        assertEquals("new.mail@example.org", user("13800000000").email);
    }

    @Test
    public void checkForNewVersionDownloadsAndInstalls() throws Exception {
        Activity setting = setting();
        setting.findViewById(R.id.checkNew).performClick();
        waitToast("已是最新版本");
        State s = StubServer.state();
        synchronized (s) {
            // The first check reports the app is up to date. Raising the version number and
            // setting a download address makes the second check offer an update.
            s.version.androidVerNo = 5;
            s.version.downloadAddress = "http://www.updates.example:81/download/bk-1.0.4.apk";
        }
        setting.findViewById(R.id.checkNew).performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing();
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(50);
        // Confirming the dialog queues a start of MultiDownloadService carrying the download
        // address. The service is then built and started by hand here.
        Intent start = shadowOf(setting).getNextStartedService();
        assertEquals(MultiDownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://www.updates.example:81/download/bk-1.0.4.apk", start.getStringExtra("downloadAddress"));
        MultiDownloadService service = Robolectric.buildService(MultiDownloadService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        waitStarted();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The install intent opens the downloaded file through a content URI of the app's file
        // provider with read permission granted. The file must exist in the external files
        // directory and be non-empty.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(MultiDownloadService.APK_TYPE, install.getType());
        assertEquals("content://com.movie.bk.bk.fileprovider/download/bk-1.0.4.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(service.getExternalFilesDir(null), "bk-1.0.4.apk").length() > 0);
    }

    @Test
    public void rateApp() throws Exception {
        Activity setting = setting();
        setting.findViewById(R.id.appraise).performClick();
        Intent market = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rating button opens the market details page for the app's package.
        assertEquals("market://details?id=com.movie.bk.bk", market.getData().toString());
    }

    @Test
    public void feedback() throws Exception {
        Activity feedback = next(clicked(setting(), R.id.suggest), UCFeedbackActivity.class);
        type(feedback, R.id.content, "希望增加夜场");
        feedback.findViewById(R.id.submit).performClick();
        waitToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        State s = StubServer.state();
        synchronized (s) {
            // The last stored feedback belongs to user id 1, the demo user, and holds the typed
            // text.
            State.Feedback f = s.feedbacks.get(s.feedbacks.size() - 1);
            assertEquals(1, f.userId);
            assertEquals("希望增加夜场", f.content);
        }
    }

    @Test
    public void logout() throws Exception {
        Activity setting = setting();
        setting.findViewById(R.id.exit).performClick();
        // Logout closes settings and clears uid and token, and the Mine tab shows the login prompt
        // again.
        assertTrue(setting.isFinishing());
        assertEquals("", prefs().getString("uid", ""));
        assertEquals("", prefs().getString("token", ""));
        assertEquals("登录/注册", text(mineTab(), R.id.textView));
    }

    @Test
    public void tagsAreSavedForTheLoggedInUser() throws Exception {
        AppRun.loginDemo();
        final Activity tags = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), TagsActivity.class));
        final GridView grid = (GridView) tags.findViewById(R.id.gridView_tags);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 2;
            }
        });
        // Clicks the items at positions 1 and 2. The wait treats any value other than the starting
        // 1,3 as saved, and the exact result is then checked.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        tags.findViewById(R.id.complete_button).performClick();
        // Finishing tag selection opens MainActivity.
        assertEquals(MainActivity.class.getName(), started(tags));
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !"1,3".equals(user("13800000000").tags);
            }
        });
        assertEquals("2,3", user("13800000000").tags);
    }
}
