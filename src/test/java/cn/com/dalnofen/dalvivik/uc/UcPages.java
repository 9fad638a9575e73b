package cn.com.dalnofen.dalvivik.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activation.ActivePhoneTask;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.shell.activity.InitializeActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.Screens;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/** Steps shared by the user-centre tests: the profile tab, its entries, what the server holds. */
final class UcPages extends Screens {

    private UcPages() {
    }

    /**
     * Logs in a user whose phone is not activated (as AppDriver.logIn does) up to the activation prompt that the
     * login screen shows, and returns the prompt.
     */
    static Dialog activationPrompt(String account, String password) {
        // a new process: the prompt's "put off" of an earlier test's app is forgotten
        ActivePhoneTask.activated = false;
        AppDriver.app().getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        UserPreferences.getInstance().setToken("");
        Robolectric.buildActivity(InitializeActivity.class).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        LoginActivity login = AppDriver.start(LoginActivity.class);
        type(login.findViewById(android.R.id.content), R.id.edtLoginName, account);
        type(login.findViewById(android.R.id.content), R.id.cet_psw, password);
        login.findViewById(R.id.btnLogin).performClick();
        return dialogStartingWith(login.getString(R.string.active_tips));
    }

    /** The showing dialog (of dialog_custom) whose message starts with the text, waiting for it. */
    static Dialog dialogStartingWith(String message) {
        AtomicReference<Dialog> found = new AtomicReference<>();
        ShopServerRule.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View view = dialog.findViewById(R.id.txtMessage);
                if (dialog.isShowing() && view != null && text(view).startsWith(message)) found.set(dialog);
            }
            return found.get() != null;
        });
        return found.get();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The right-hand text of a MySelfItemLayout row (label, tip, arrow). */
    static String tip(View item) {
        return ((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString();
    }

    /** Taps the view showing this text (or the nearest clickable view around it). */
    static void clickText(Activity page, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !found.isEmpty());
        View view = found.get(0);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the toast with the text that the tap leads to. */
    static void tapToToast(View view, String text) {
        ShadowToast.reset();
        view.performClick();
        try {
            ShopServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError timedOut) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The first value an Observable of the app's gives (or the error's class name), the main looper running. */
    static Object first(Observable<?> observable) {
        AtomicReference<Object> value = new AtomicReference<>();
        observable.subscribe(value::set, e -> value.set(e.getClass().getName()));
        ShopServerRule.waitFor(() -> value.get() != null);
        return value.get();
    }

    /**
     * Taps an entry that navigates by route, and checks that the page registered at the path was started (with
     * the intent returned); while no page is registered there, that the app asked
     * ARouter for the path (its debug toast names it) and null is returned.
     */
    static Intent routed(View entry, String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            ShadowToast.reset();
            ARouter.openDebug();
            try {
                entry.performClick();
                ShopServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            } finally {
                ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(ARouter.class.getClassLoader(),
                        "com.alibaba.android.arouter.launcher._ARouter"), "debuggable", false);
            }
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Path = [" + path + "]"));
            return null;
        }
        entry.performClick();
        Intent intent = AppDriver.nextStarted();
        assertEquals(postcard.getDestination().getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds and shows the page an intent starts; the intent must be for this class. */
    static <T extends Activity> T build(Class<T> page, Intent intent) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Waits longer than ShopServerRule.waitFor, for steps that compress and upload pictures before the server's
     * answer (slow on a busy machine).
     */
    static void awaitUpload(BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            try {
                ShopServerRule.waitFor(condition);
                return;
            } catch (AssertionError timedOut) {
                if (i == 2) throw timedOut;
            }
        }
    }

    /** The page started next, after pictures were uploaded. */
    static Intent startedAfterUpload() {
        awaitUpload(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        return AppDriver.nextStarted();
    }

    /** The page started next, which must be of this class (not built). */
    static Intent started(Class<?> page) {
        Intent intent = AppDriver.nextStarted();
        assertNotNull(intent.getComponent());
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
