/*
 * Robolectric tests of the login, SMS-code, slide-captcha and password-reset screens. Each test
 * moves from screen to screen by reading the next started intent and starting that activity
 * itself. Tests seed users on the server, type into fields and click buttons, then check three
 * places: the finishing activity's result code, the preferences stored through SpUtil, and the
 * server's users and tokens. slide() drags the captcha bar one position at a time until a try
 * passes, and assertLoggedIn links the stored token back to the server's user for the phone.
 */
package cn.seldenor.xixianclient.login;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.seldenor.xixianclient.AppTestBase;
import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.ForgetPasswordActivity;
import cn.seldenor.xixianclient.ui.activity.login.CodeLoginActivity;
import cn.seldenor.xixianclient.ui.activity.login.ForgetPwdActivity;
import cn.seldenor.xixianclient.ui.activity.login.LoginActivity;
import cn.seldenor.xixianclient.ui.activity.login.PwdLoginActivity;
import cn.seldenor.xixianclient.ui.activity.login.SettingPwdActivity;
import cn.seldenor.xixianclient.ui.activity.login.ValidationActivity;
import server.State;
import vellanix.ezcx.net.apublic.common.constant.ResultCodes;
import vellanix.ezcx.net.apublic.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    private static final String PHONE = "13800001234";

    /** LoginActivity with the phone typed and the agreement checked. */
    private LoginActivity loginScreen(String phone) {
        LoginActivity a = start(LoginActivity.class);
        ((TextView) a.findViewById(R.id.ed_phone)).setText(phone);
        ((RadioButton) a.findViewById(R.id.login_rediobutton)).setChecked(true);
        return a;
    }

    /**
     * Waits for the next started intent and fails if it targets another class. It then starts that
     * same intent, so the new activity gets the extras and flags the app set.
     */
    private <T extends Activity> T next(Class<T> c) throws Exception {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = nextStarted()) != null);
        assertEquals(c.getName(), i[0].getComponent().getClassName());
        return start(i[0], c);
    }

    /** Drags the seek bar along until the piece fits the gap, as a user tries; then the code is sent. */
    private <T extends Activity> T slide(ValidationActivity v, Class<T> then) throws Exception {
        SeekBar bar = v.findViewById(R.id.seekbar);
        ImageView captcha = v.findViewById(R.id.swipecapt);
        // Steps the looper 100 ms at a time until the captcha image is set; only then is the drag
        // tried.
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return captcha.getDrawable() != null;
        });
        // Tries x = 0, 2, 4 and so on across the bar's width. Each try is a touch down and up at
        // the same x, and the loop stops early once the screen is finishing.
        for (int x = 0; x < bar.getWidth() && !v.isFinishing(); x += 2) {
            // Toasts are reset on each try, so a toast count of zero means this position passed.
            // Otherwise the toast must be validation_fail and the bar must be back at 0.
            ShadowToast.reset();
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
            if (ShadowToast.shownToastCount() == 0) break;
            assertEquals(v.getString(R.string.validation_fail), ShadowToast.getTextOfLatestToast());
            assertEquals(0, bar.getProgress());
        }
        // Whether the loop passed or ran out of positions, the next start must be the expected
        // screen. A captcha that never passes fails here.
        return next(then);
    }

    /** Waits until the loading dialog shown for the request is closed by its answer. */
    private void answered() throws Exception {
        // The latest dialog shown is taken to be the loading dialog for the request just made.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void enterCode(CodeLoginActivity a, String code) {
        ((TextView) a.findViewById(R.id.pwdview)).setText(code);
        click(a, R.id.usertlogin_commit);
    }

    /**
     * The activity must finish with LOGIN_SUCCESS, and isLogin and the phone must be stored. The
     * stored token must map in the server state to the same user as the phone, and that user's id
     * must be stored as uid.
     */
    private void assertLoggedIn(Activity a, String phone) throws Exception {
        await(a::isFinishing);
        assertEquals(ResultCodes.LOGIN_SUCCESS, shadowOf(a).getResultCode());
        assertTrue((boolean) SpUtil.get(a, "isLogin", false));
        assertEquals(phone, SpUtil.get(a, "mobile_phone", ""));
        State.User u = server.state.tokens.get((String) SpUtil.get(a, "token", ""));
        assertEquals(server.user(phone), u);
        assertEquals(u.id, SpUtil.get(a, "uid", 0));
    }

    /** A registered phone goes to password login; the user is stored and the screen returns the login result. */
    @Test
    public void passwordLogin() throws Exception {
        server.addUser(PHONE, "abc12345");
        click(loginScreen(PHONE), R.id.usertlogin_commit);
        PwdLoginActivity pwd = next(PwdLoginActivity.class);
        ((TextView) pwd.findViewById(R.id.ed_phone)).setText("abc12345");
        click(pwd, R.id.login_commit);
        assertLoggedIn(pwd, PHONE);
    }

    /** A new phone logs in by SMS code after the slide captcha; next time it has no password and sets one. */
    @Test
    public void smsLoginThenNewUserSetsPassword() throws Exception {
        click(loginScreen(PHONE), R.id.usertlogin_commit);
        CodeLoginActivity code = slide(next(ValidationActivity.class), CodeLoginActivity.class);
        enterCode(code, server.smsCode(PHONE));
        assertLoggedIn(code, PHONE);
        // SMS login created the user without a password, so the second login leads to
        // SettingPwdActivity.
        assertNull(server.user(PHONE).password);

        // Clearing isLogin starts the next login as logged out, while the user stays on the
        // server.
        SpUtil.put(app, "isLogin", false);
        click(loginScreen(PHONE), R.id.usertlogin_commit);
        code = slide(next(ValidationActivity.class), CodeLoginActivity.class);
        enterCode(code, server.smsCode(PHONE));
        SettingPwdActivity set = next(SettingPwdActivity.class);
        ((TextView) set.findViewById(R.id.ed_phone)).setText("newpass88");
        click(set, R.id.login_commit);
        assertLoggedIn(set, PHONE);
        assertEquals("newpass88", server.user(PHONE).password);
    }

    /** Forgotten password: captcha, code checked, new password saved and the user logged in. */
    @Test
    public void forgottenPassword() throws Exception {
        server.addUser(PHONE, "abc12345");
        click(loginScreen(PHONE), R.id.tv_forgetpwd);
        CodeLoginActivity code = slide(next(ValidationActivity.class), CodeLoginActivity.class);
        enterCode(code, server.smsCode(PHONE));
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        ((TextView) forget.findViewById(R.id.ed_phone)).setText("short1");
        click(forget, R.id.login_commit);
        assertEquals(forget.getString(R.string.checkpwdlength), ShadowToast.getTextOfLatestToast());
        ((TextView) forget.findViewById(R.id.ed_phone)).setText("newpass88");
        click(forget, R.id.login_commit);
        assertLoggedIn(forget, PHONE);
        assertEquals("newpass88", server.user(PHONE).password);
    }

    /** The same reset from the password screen's link hands the login result on and closes that screen. */
    @Test
    public void forgottenPasswordFromPasswordScreen() throws Exception {
        server.addUser(PHONE, "abc12345");
        click(loginScreen(PHONE), R.id.usertlogin_commit);
        PwdLoginActivity pwd = next(PwdLoginActivity.class);
        click(pwd, R.id.tv_forget);
        ValidationActivity v = next(ValidationActivity.class);
        // The link starts the captcha with FLAG_ACTIVITY_FORWARD_RESULT, so the login result set
        // at the end of the chain is handed on, and the password screen finishes.
        assertTrue((v.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        CodeLoginActivity code = slide(v, CodeLoginActivity.class);
        enterCode(code, server.smsCode(PHONE));
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        ((TextView) forget.findViewById(R.id.ed_phone)).setText("newpass88");
        click(forget, R.id.login_commit);
        assertLoggedIn(forget, PHONE);
        assertTrue(pwd.isFinishing());
    }

    /** The one-screen reset: code sent, both passwords read, then back to login. */
    @Test
    public void oneScreenReset() throws Exception {
        server.addUser(PHONE, "abc12345");
        ForgetPasswordActivity a = start(ForgetPasswordActivity.class);
        ((TextView) a.findViewById(R.id.forget_phone)).setText(PHONE);
        click(a, R.id.forget_obtain);
        answered();
        ((TextView) a.findViewById(R.id.forget_verification)).setText(server.smsCode(PHONE));
        ((TextView) a.findViewById(R.id.forget_password)).setText("newpass88");
        ((TextView) a.findViewById(R.id.userlogin_repassword)).setText("other888");
        click(a, R.id.forget_commit);
        answered();
        assertFalse(a.isFinishing());
        assertEquals("abc12345", server.user(PHONE).password);

        ((TextView) a.findViewById(R.id.userlogin_repassword)).setText("newpass88");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(a, R.id.forget_commit);
        await(a::isFinishing);
        assertEquals("newpass88", server.user(PHONE).password);
        // A successful reset finishes the screen and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Phone rules on the login screen, a wrong code and a wrong password (non-200 answers) log nobody in. */
    @Test
    public void rulesAndRefusals() throws Exception {
        LoginActivity login = loginScreen("");
        // An empty phone is refused with user_not_empty.
        click(login, R.id.phonelogin);
        assertEquals(login.getString(R.string.user_not_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.ed_phone)).setText("1380000");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(login, R.id.usertlogin_commit);
        assertEquals(login.getString(R.string.phone_right), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        server.addUser(PHONE, "abc12345");
        Intent i = new Intent().putExtra("phone", PHONE);
        PwdLoginActivity pwd = start(i, PwdLoginActivity.class);
        ((TextView) pwd.findViewById(R.id.ed_phone)).setText("wrong999");
        click(pwd, R.id.login_commit);
        answered();
        assertFalse(pwd.isFinishing());

        CodeLoginActivity code = start(new Intent().putExtra("phone", PHONE), CodeLoginActivity.class);
        // Five digits are refused on the device with write_right_code. Six zeros reach the server,
        // which refuses them.
        enterCode(code, "12345");
        assertEquals(code.getString(R.string.write_right_code), ShadowToast.getTextOfLatestToast());
        enterCode(code, "000000");
        answered();
        assertFalse(code.isFinishing());
        assertFalse((boolean) SpUtil.get(app, "isLogin", false));
        // Neither refusal issued a token.
        assertTrue(server.state.tokens.isEmpty());
    }
}
