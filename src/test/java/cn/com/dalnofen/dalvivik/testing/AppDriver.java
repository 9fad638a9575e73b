package cn.com.dalnofen.dalvivik.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.shell.activity.InitializeActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Drives the app the way a user does: from the splash through the login screen, and from page to page. */
public final class AppDriver {

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** From the app's start (not the first one) to the main menu, logged in on the login screen. */
    public static MainActivity logIn(String account, String password) {
        app().getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        UserPreferences.getInstance().setToken("");
        Robolectric.buildActivity(InitializeActivity.class).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtLoginName)).setText(account);
        ((EditText) login.findViewById(R.id.cet_psw)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return start(MainActivity.class);
    }

    /** The next page that the app started (waiting for it), built and shown; it must be of this class. */
    public static <T extends Activity> T start(Class<T> page) {
        Intent intent = nextStarted();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The page that the splash opens on a kept session: after the server's answer and the splash's 2 seconds. */
    public static Intent nextAfterSplash() {
        ShopServerRule.waitFor(() -> {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next page that the app started; ARouter may start it from a pool thread through the main looper. */
    public static Intent nextStarted() {
        ShopServerRule.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Runs the main looper a moment, and on until the stand-in server has been quiet for a while, so that its
     * answers reach the screens.
     */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShopServerRule.quiet();
    }

    /** The showing dialog built from dialog_custom with this title (waiting for it). */
    public static Dialog dialogTitled(int title) {
        ShopServerRule.waitFor(() -> findTitled(title) != null);
        return findTitled(title);
    }

    private static Dialog findTitled(int title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(R.id.txtTitle);
            if (dialog.isShowing() && view != null && view.getText().toString().equals(app().getString(title))) {
                return dialog;
            }
        }
        return null;
    }
}
