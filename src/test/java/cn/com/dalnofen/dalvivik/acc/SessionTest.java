/*
 * Runs the account flows with Robolectric activities against the ShopServerRule server. Each test
 * seeds state first: a launch count and a stored token through notFirstStart, or tokens in the
 * server's store. It then builds a screen, reads the intent that screen starts through
 * AppDriver.nextStarted, and checks UserPreferences and the store. loginFromSplash is the shared
 * way in: a returning start with no token, the splash, then the LoginActivity built from the
 * splash's intent.
 */
package cn.com.dalnofen.dalvivik.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.acc.activity.TerminalProgressActivity;
import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.shell.activity.InitializeActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The account session: log in, start with a session, expiry, log out; against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * An instance-field rule, so JUnit applies it around each test; tests read and change server
     * data directly through server.server().store().
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    /**
     * The Robolectric application, used for string resources and for the raw SharedPreferences
     * files the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logInWithAWrongThenTheRightPassword() {
        LoginActivity login = loginFromSplash();
        TextView button = login.findViewById(R.id.btnLogin);
        // With both fields empty the button starts disabled; filling both fields enables it.
        assertFalse(button.isEnabled());
        type(login, "shop01", "wrong-password");
        assertTrue(button.isEnabled());
        button.performClick();
        // The wrong-password answer arrives asynchronously, so wait for a toast before reading its
        // text; the stored token must stay empty after the refusal.
        ShopServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.login_error_user_pwd_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("", UserPreferences.getInstance().getToken());

        type(login, "shop01", "shop1234");
        button.performClick();
        // A correct login starts MainActivity, saves a token that the server store resolves to a
        // user, and saves user info JSON carrying the account's userId.
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(server.server().store().userByToken(UserPreferences.getInstance().getToken()));
        assertTrue(UserPreferences.getInstance().getUserInfo().contains("\"userId\":\"U1001\""));
    }

    @Test
    public void loginRulesAndTheServersRefusals() {
        LoginActivity login = loginFromSplash();
        TextView button = login.findViewById(R.id.btnLogin);
        // A two-character name and then a five-character password both get the same write-error
        // toast, asserted without waiting, so the check is made on the device before any answer.
        type(login, "sh", "shop1234");
        button.performClick();
        assertEquals(app.getString(R.string.login_write_error), ShadowToast.getTextOfLatestToast());
        type(login, "shop01", "12345");
        button.performClick();
        assertEquals(app.getString(R.string.login_write_error), ShadowToast.getTextOfLatestToast());

        // A dealer account is refused with a role-error dialog; dismissing it leaves the login
        // screen ready for the next attempt.
        type(login, "dealer01", "dealer1234");
        button.performClick();
        AppDriver.dialogTitled(R.string.login_role_error_title).dismiss();

        // An account whose registration is pending goes to TerminalProgressActivity instead of
        // MainActivity, with its login name in the "loginname" extra.
        type(login, "pending01", "shop1234");
        button.performClick();
        Intent progress = nextStarted();
        assertEquals(TerminalProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("pending01", progress.getStringExtra("loginname"));
    }

    @Test
    public void startWithASessionRefreshesItsTokenOrGoesToLogin() {
        // Seed a valid session: issue a server token for shop01 and store it with the launch count
        // set, so the splash treats this as a returning start.
        String token = server.server().store().issueToken(server.server().store().find("users", "userAcct", "shop01"));
        notFirstStart(token);
        InitializeActivity splash = Robolectric.buildActivity(InitializeActivity.class).setup().get();
        // The splash swaps the stored token for a fresh one the server accepts, opens MainActivity
        // and finishes itself.
        assertEquals(MainActivity.class.getName(), AppDriver.nextAfterSplash().getComponent().getClassName());
        String refreshed = UserPreferences.getInstance().getToken();
        assertFalse(refreshed.equals(token));
        assertNotNull(server.server().store().userByToken(refreshed));
        assertTrue(splash.isFinishing());

        // Once every token is revoked, the same start falls back to LoginActivity.
        server.server().store().revokeAll();
        InitializeActivity refused = Robolectric.buildActivity(InitializeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), AppDriver.nextAfterSplash().getComponent().getClassName());
        assertTrue(refused.isFinishing());
    }

    @Test
    public void aCallAnsweredWithSessionGoneLeadsBackToLogin() {
        // With a token the server never issued, MainActivity's first call is answered as a lost
        // session. That starts LoginActivity with EXTRA_CLEAN_FLAG set, while MainActivity itself
        // is not destroyed.
        notFirstStart("a-token-the-server-never-issued");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("EXTRA_CLEAN_FLAG", false));
        assertFalse(main.isDestroyed());
    }

    @Test
    public void logOutClearsTheStoredSession() {
        LoginActivity first = loginFromSplash();
        type(first, "shop01", "shop1234");
        first.findViewById(R.id.btnLogin).performClick();
        // Build MainActivity from the intent the login started; after login, both the token and
        // the alias in the jpush_stand_in preferences hold values.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        assertFalse(UserPreferences.getInstance().getToken().isEmpty());
        assertFalse(app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", "").isEmpty());

        // The token and alias are checked empty only after LoginActivity is built from the
        // clean-flag intent, which is where the test expects the clearing to have happened.
        BaseApplication.navigateToLogin(main, true);
        Intent login = nextStarted();
        assertTrue(login.getBooleanExtra("EXTRA_CLEAN_FLAG", false));
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals("", UserPreferences.getInstance().getToken());
        assertEquals("", app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", ""));
    }

    /**
     * Empty token plus launch count 1 sends the splash to login. 1500 ms of main-looper time lets
     * its posted work run, so LoginActivity gets started.
     */
    private LoginActivity loginFromSplash() {
        notFirstStart("");
        Robolectric.buildActivity(InitializeActivity.class).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Sets the name and password fields, which decide whether the login button is enabled.
     */
    private static void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.edtLoginName)).setText(name);
        ((EditText) login.findViewById(R.id.cet_psw)).setText(password);
    }

    private Intent nextStarted() {
        return AppDriver.nextStarted();
    }

    /**
     * Writes 1 under "count" in the "count" preferences so the start is not a first launch, then
     * stores the token; an empty token stands for no session.
     */
    private void notFirstStart(String token) {
        app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        UserPreferences.getInstance().setToken(token);
    }
}
