package cn.com.dalnofen.dalvivik.acc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.adc.area.AreaUpdateService;
import cn.com.dalnofen.dalvivik.adc.area.local.AreaLocalDataSource;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.shell.activity.InitializeActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** What the account tests do on the screens: reach them from the login screen, type, read codes and dialogs. */
final class AccountScreens {

    private AccountScreens() {
    }

    /** The login screen, reached from the app's start without a session. */
    static LoginActivity loginScreen() {
        AppDriver.app().getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        UserPreferences.getInstance().setToken("");
        Robolectric.buildActivity(InitializeActivity.class).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return AppDriver.start(LoginActivity.class);
    }

    /**
     * The areas of this phone ready, as the area update that the splash schedules leaves them (Robolectric runs
     * no scheduled jobs, so the update service is started as the system starts it on older phones).
     */
    static void areasReady() {
        // the app's area store is a process-wide singleton holding the context it first saw; each test has a new app
        ReflectionHelpers.setStaticField(AreaLocalDataSource.class, "instance", null);
        Robolectric.buildService(AreaUpdateService.class).create().startCommand(0, 1);
        ShopServerRule.waitFor(() -> AppDriver.app().getDatabasePath("area.db").length() > 0
                && AppDriver.app().getSharedPreferences("AreaUpdate", Context.MODE_PRIVATE).getInt("copy_status", 0) == 1);
    }

    /** The page that a link of the login screen opens. */
    static <T extends Activity> T openFromLogin(int link, Class<T> page) {
        loginScreen().findViewById(link).performClick();
        return AppDriver.start(page);
    }

    /** Types into an input (a plain one, a labelled row of the registration or a code item). */
    static void type(Activity page, int id, String text) {
        edit(page.findViewById(id)).setText(text);
    }

    static String text(Activity page, int id) {
        return edit(page.findViewById(id)).getText().toString();
    }

    private static EditText edit(View view) {
        if (view instanceof EditText) return (EditText) view;
        View inner = view.findViewById(R.id.et_register_edit);
        return (EditText) (inner != null ? inner : view.findViewById(R.id.et_input));
    }

    /** The code last sent to the phone for this business (01 register, 02 password), as its owner reads it. */
    static JsonObject codeSentTo(ShopServerRule server, String phone, String bizCode, String channel) {
        JsonObject[] found = new JsonObject[1];
        ShopServerRule.waitFor(() -> {
            for (JsonElement e : server.server().store().list("authCodes")) {
                JsonObject code = e.getAsJsonObject();
                if (phone.equals(code.get("phone").getAsString()) && bizCode.equals(code.get("bizCode").getAsString())
                        && channel.equals(code.get("channel").getAsString())) {
                    found[0] = code;
                }
            }
            return found[0] != null;
        });
        AppDriver.settle();
        return found[0];
    }

    /** The showing dialog whose message holds this text (waiting for it). */
    static Dialog dialogSaying(String text) {
        Dialog[] found = new Dialog[1];
        ShopServerRule.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = dialog.findViewById(R.id.txtMessage);
                if (dialog.isShowing() && message != null && message.getText().toString().contains(text)) found[0] = dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void waitForToast(int text) {
        waitForToast(AppDriver.app().getString(text));
    }

    static void waitForToast(String text) {
        ShopServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next page started must be this one (its intent). */
    static Intent started(Class<? extends Activity> page) {
        Intent intent = AppDriver.nextStarted();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
