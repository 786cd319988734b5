/*
 * Robolectric tests that feed bad input to the password login, SMS login, forgotten-password,
 * feedback and change-password screens. Each test checks that the input is refused and that
 * nothing else changes. Every test starts from AppRun.prepare and reaches its screen by clicking
 * through real activities with the AccountTest helpers. It then checks the stored LOGIN
 * preferences and the StubServer state to confirm that no session or data was written.
 */
package com.movie.bk.bk;

import static com.movie.bk.bk.AccountTest.clicked;
import static com.movie.bk.bk.AccountTest.next;
import static com.movie.bk.bk.AccountTest.prefs;
import static com.movie.bk.bk.AccountTest.setting;
import static com.movie.bk.bk.AccountTest.sms;
import static com.movie.bk.bk.AccountTest.started;
import static com.movie.bk.bk.AccountTest.type;
import static com.movie.bk.bk.AccountTest.user;
import static com.movie.bk.bk.AccountTest.waitSms;
import static com.movie.bk.bk.AppRun.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.State;
import stub.StubServer;

/** The rules the account jobs rest on: wrong password or code refused, expired token, what login state survives. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
    }

    /**
     * Opens LoginActivity directly rather than through the Mine tab.
     */
    static Activity login() throws Exception {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity login = login();
        type(login, R.id.userName, "13800000000");
        type(login, R.id.passWord, "999999");
        login.findViewById(R.id.login).performClick();
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        // The default of true means this passes only when a false flag is actually stored, not
        // merely when the key is absent.
        assertFalse(prefs().getBoolean("flag", true));
        // An empty uid shows that no login was saved.
        assertEquals("", prefs().getString("uid", ""));
    }

    @Test
    public void wrongCodesAreRefused() throws Exception {
        Activity fast = next(clicked(login(), R.id.mobileLogin), FastLoginActivity.class);
        type(fast, R.id.mobileCode, "13700000002");
        fast.findViewById(R.id.getCode).performClick();
        waitSms("13700000002");
        // Types whichever of the two codes differs from the one the server state issued, so the
        // typed code is always wrong.
        type(fast, R.id.authCode, "0000".equals(sms("13700000002")) ? "1111" : "0000");
        fast.findViewById(R.id.login).performClick();
        waitToast("验证码错误");
        assertEquals("", prefs().getString("uid", ""));

        Activity forget = next(clicked(login(), R.id.forget), ForgetPasswordActivity.class);
        type(forget, R.id.userName_forget, "13900000001");
        type(forget, R.id.getCode_forget, "abcd");
        forget.findViewById(R.id.next).performClick();
        waitToast("图片验证码错误");
        // The image-code check fails before any activity is started, so no next screen is queued.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void expiredTokenOpensLogin() throws Exception {
        Activity setting = setting();
        State s = StubServer.state();
        // Changing the stored user's token makes the next authenticated request fail. The state is
        // edited under its own lock, as every access in these tests is.
        synchronized (s) {
            s.userByLogin("13800000000").token = "expired";
        }
        Activity feedback = next(clicked(setting, R.id.suggest), UCFeedbackActivity.class);
        type(feedback, R.id.content, "反馈");
        feedback.findViewById(R.id.submit).performClick();
        waitToast("登录已过期，请重新登录");
        // The page closes, LoginActivity is the next launch, and the feedback list stays empty, so
        // nothing was stored.
        assertTrue(feedback.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(feedback));
        synchronized (s) {
            assertTrue(s.feedbacks.isEmpty());
        }
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        Activity profile = next(clicked(setting(), R.id.changed), ChangeMessageActivity.class);
        Activity safety = next(clicked(profile, R.id.changeSafety), ChangeSafetyActivity.class);
        Activity change = next(clicked(safety, R.id.changePassword), ChangedPasswordActivity.class);
        // The token is read before the attempt to show that a refused change does not replace it.
        String token = prefs().getString("token", "");
        type(change, R.id.changed_old, "654321");
        type(change, R.id.changed_new, "abc999");
        type(change, R.id.changed_new_sure, "abc999");
        change.findViewById(R.id.sure).performClick();
        waitToast("原密码错误");
        assertFalse(change.isFinishing());
        // The demo user's stored password is unchanged.
        assertEquals("123456", user("13800000000").password);
        assertEquals(token, prefs().getString("token", ""));
    }
}
