/*
 * Drives the app's launch path under Robolectric. A splash activity is built, the main looper is
 * advanced by hand so that delayed starts fire, and each next screen is popped from the shadow
 * application's queue of started intents, then built from that intent where the test goes on.
 * State carries between steps through the "count" shared preference and the UserPreferences token.
 * notFirstStart has to run before a splash is built for those values to count. Starts routed
 * through ARouter can arrive from another thread, so nextStarted polls instead of reading the
 * queue once.
 */
package cn.com.dalnofen.dalvivik.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.msc.activity.MessageContainerActivity;
import cn.com.dalnofen.dalvivik.shell.activity.DeepLinkActivity;
import cn.com.dalnofen.dalvivik.shell.activity.InitializeActivity;
import cn.com.dalnofen.dalvivik.shell.activity.LinkPageActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The app's start: splash, guide pages, the no-network prompt and deep links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each test gets a fresh ShopServerRule; its store issues the token and holds the user record
     * that the deep-link test needs.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    /**
     * The shadow of this application queues every startActivity call, and the tests pop those
     * intents in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartShowsVersionThenGuidePagesThenLogin() {
        InitializeActivity splash = Robolectric.buildActivity(InitializeActivity.class).setup().get();
        // The R.id.x4 text is read straight after setup, before any looper time passes.
        assertEquals("1.0.0", ((TextView) splash.findViewById(R.id.x4)).getText().toString());

        // Setup alone starts nothing; the guide page appears only once the main looper has run
        // 2000 ms of delayed tasks.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkPageActivity.class.getName(), guide.getComponent().getClassName());

        LinkPageActivity pages = Robolectric.buildActivity(LinkPageActivity.class, guide).setup().get();
        ViewPager pager = pages.findViewById(R.id.m4);
        View start = pages.findViewById(R.id.m3);
        // The guide shows three pages, so the last one has index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(start.isShown());
        // Idling after setCurrentItem lets the page-change callbacks run before R.id.m3's
        // visibility is checked again.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertTrue(start.isShown());
        start.performClick();

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed is true, so this fails unless the extra is present and set to false.
        assertFalse(login.getBooleanExtra("EXTRA_CLEAN_FLAG", true));
    }

    @Test
    public void storedTokenWithoutNetworkAsksForSettingsOrGoesToLogin() {
        // With the count preference set and a token stored, the splash takes the returning-user
        // path; this token's value is never checked here.
        notFirstStart("any-token");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to ConnectivityManager callers.
        shadowOf(cm).setActiveNetworkInfo(null);

        InitializeActivity first = Robolectric.buildActivity(InitializeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.vi), ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        assertFalse(dialog.isShowing());
        String settings = shadowOf(app).getNextStartedActivity().getAction();
        // Either the general settings action or the Wi-Fi settings action passes; the action
        // itself is the assertion message.
        assertTrue(settings, settings.equals("android.settings.SETTINGS") || settings.equals("android.settings.WIFI_SETTINGS"));

        // The network is still null, so a second splash shows the same prompt, and this time it is
        // declined.
        InitializeActivity splash = Robolectric.buildActivity(InitializeActivity.class).setup().get();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btnNegative).performClick();
        assertFalse(second.isShowing());
        // After the negative button, login only follows once another 2000 ms of looper time has
        // run.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(first.isFinishing() || splash.isFinishing());
    }

    @Test
    public void deepLinkOpensItsPageAfterTheMainMenu() {
        // The intent's URI path, "/messsage/container", is copied as it stands into the
        // router-path extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dalvivik://app/messsage/container"));
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(InitializeActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertEquals("/messsage/container", splashIntent.getStringExtra(InitializeActivity.KEY_ROUTER_PATH));
        // DeepLinkActivity only forwards: the splash gets the path and the link activity finishes
        // at once.
        assertTrue(deepLink.isFinishing());

        // The token comes from the server store for shop01's user record, unlike the arbitrary one
        // used in the offline test.
        notFirstStart(server.server().store().issueToken(user("shop01")));
        InitializeActivity splash = Robolectric.buildActivity(InitializeActivity.class, splashIntent).setup().get();
        java.util.Set<String> started = new java.util.HashSet<>();
        // Starts after the first are drained until the queue is empty, collecting class names
        // only.
        for (Intent i = AppDriver.nextAfterSplash(); i != null; i = shadowOf(app).getNextStartedActivity()) started.add(i.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Compared as sets, so the test passes in either start order and ignores duplicate starts.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(MainActivity.class.getName(),
                MessageContainerActivity.class.getName())), started);
    }

    /** ARouter runs its interceptors on a pool thread, then starts the page on the main thread. */
    private Intent nextStarted() {
        // Waits through ShopServerRule.waitFor until something is queued, then pops it; peeking
        // first keeps the wait from consuming the intent.
        ShopServerRule.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private JsonObject user(String account) {
        // Looks up a row of the store's "users" collection by its "userAcct" field.
        return server.server().store().find("users", "userAcct", account);
    }

    private void notFirstStart(String token) {
        // commit writes synchronously, so the splash built next already reads count 1.
        app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        UserPreferences.getInstance().setToken(token);
    }
}
