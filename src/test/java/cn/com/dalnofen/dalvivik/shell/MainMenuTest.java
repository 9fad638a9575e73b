/*
 * Drives the app end to end under Robolectric against the ShopServerRule server, checking the main
 * menu's tabs, the cart and message badges, the update and activation prompts, start-up ads,
 * network toasts, back handling, the device-info upload and push notifications. Each test seeds or
 * changes the server's JSON store, then either logs in through AppDriver or starts again through
 * the splash with startWithSession. It waits for asynchronous replies with ShopServerRule.waitFor
 * or idles the main looper before asserting. The private helpers find dialogs by their message
 * text, badges by their sibling frame, and RecyclerView rows by whether they hold a tv_content
 * view.
 */
package cn.com.dalnofen.dalvivik.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activation.ActivePhoneTask;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.event.MsgType;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.util.bis.CheckVersionDelegate;
import cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner;
import cn.com.dalnofen.dalvivik.baselib.widget.BadgeView;
import cn.com.dalnofen.dalvivik.mac.dalvivik.activity.AdPopupActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.HomeFragment;
import cn.com.dalnofen.dalvivik.mec.bis.list.procurement.ProcurementFragment;
import cn.com.dalnofen.dalvivik.msc.activity.MessageContainerActivity;
import cn.com.dalnofen.dalvivik.msc.activity.MessageListActivity;
import cn.com.dalnofen.dalvivik.msc.activity.OtherDetailMsgActivity;
import cn.com.dalnofen.dalvivik.shell.activity.InitializeActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.shell.main.TaskService;
import cn.com.dalnofen.dalvivik.tc.shopcar.fragment.ShopcarFragment;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;
import cn.com.dalnofen.dalvivik.uc.active.ActivePhoneActivity;
import cn.com.dalnofen.dalvivik.uc.profile.MyselfFragment;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The main menu and what runs with it, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * A fresh server for each test; tests seed and inspect what the app reads and writes through
     * server.server().store().
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    /**
     * The Robolectric application, whose shadows record the started activities and services, the
     * granted permissions, the shown dialogs and the posted notifications that the assertions
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test and is also called in the middle of some tests to stand for a second
     * start of the app, so prompts that depend on this state can be offered again.
     */
    @Before
    public void newProcess() {
        // What the app keeps for the life of its process starts afresh, as in a new process.
        ReflectionHelpers.setStaticField(CheckVersionDelegate.class, "dialogShown", false);
        // Cleared so the activation check runs again on the next start.
        ActivePhoneTask.activated = false;
        // Nulling the singleton field makes the next use build a new runner rather than reuse the
        // one from the earlier start.
        ReflectionHelpers.setStaticField(PriorityTaskRunner.class, "instance", null);
    }

    @Test
    public void fourTabsEachShowTheirFragmentAndTheShownOneSurvivesARecreate() {
        // AppDriver.logIn returns the main menu, which opens on the "home" tab.
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        assertShown(main, "home", HomeFragment.class, R.id.hj, R.drawable.gw);
        // Each tab click must show its own fragment and hide the others; assertShown checks the
        // tag, the class, the hidden state of the other three tags and the tab icon's drawable.
        main.findViewById(R.id.pq).performClick();
        assertShown(main, "category", ProcurementFragment.class, R.id.hl, R.drawable.h0);
        main.findViewById(R.id.py).performClick();
        assertShown(main, "shopcar", ShopcarFragment.class, R.id.hn, R.drawable.h2);
        main.findViewById(R.id.pw).performClick();
        assertShown(main, "profile", MyselfFragment.class, R.id.hk, R.drawable.gy);
        // Once another tab is shown, home's icon holds gv instead of gw.
        assertIcon(main, R.id.hj, R.drawable.gv);

        // A second main menu built without an intent; after the click and recreate, the fragment
        // manager must restore "shopcar" as the shown fragment rather than falling back to home.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        again.get().findViewById(R.id.py).performClick();
        again.recreate();
        assertShown(again.get(), "shopcar", ShopcarFragment.class, R.id.hn, R.drawable.h2);
        assertIcon(again.get(), R.id.hj, R.drawable.gv);
    }

    @Test
    public void cartBadgeShowsTheServersCountAndRefreshesOnTheBroadcast() {
        // cart returns the items array that lives in the store, so later removals change what the
        // server answers on the next fetch.
        JsonArray items = cart("U1001");
        // 120 rows, more than 99, so the badge text is capped at "99+".
        for (int i = 0; i < 120; i++) items.add(cartRow("M" + i));
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        View cartTab = main.findViewById(R.id.pv);
        // The badge only appears after the server replies, so this waits until it exists and is
        // visible.
        ShopServerRule.waitFor(() -> badgeOn(cartTab) != null && badgeOn(cartTab).isShown());
        assertEquals("99+", badgeOn(cartTab).getText().toString());

        while (items.size() > 3) items.remove(0);
        refreshCartBroadcast();
        ShopServerRule.waitFor(() -> badgeOn(cartTab).getText().toString().equals("3"));
        assertTrue(badgeOn(cartTab).isShown());

        while (items.size() > 0) items.remove(0);
        refreshCartBroadcast();
        ShopServerRule.waitFor(() -> !badgeOn(cartTab).isShown());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndDownloadsItForTheInstaller() throws Exception {
        // 1.1.0 is newer than the installed version, which the device-info test shows as 1.0.0.
        server.server().store().object("appVersion").addProperty("latestVersion", "1.1.0");
        // The device: an installer for APK files, installs from this app allowed, storage not granted yet.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // Registers an activity that accepts ACTION_VIEW on content URIs of the APK type, so the
        // install intent has somewhere to go.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataScheme("content");
        apk.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Storage starts out denied, so taking the update must first ask for the permission.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The login screen offers it first; "later" lets the user in, and the main menu does not ask again.
        LoginActivity login = loginScreen();
        // btnNegative is the "later" choice.
        dialogSaying(R.string.normal_update).findViewById(R.id.btnNegative).performClick();
        ((EditText) login.findViewById(R.id.edtLoginName)).setText("shop01");
        ((EditText) login.findViewById(R.id.cet_psw)).setText("shop1234");
        login.findViewById(R.id.btnLogin).performClick();
        // The login click leads to the main menu; AppDriver.start builds it and settle runs its
        // pending work.
        AppDriver.start(MainActivity.class);
        AppDriver.settle();
        // findSaying only counts dialogs that are still showing, so this checks that no second
        // offer is open.
        assertNull(findSaying(app.getString(R.string.normal_update)));

        // The next start with the session kept: the main menu offers it, and the user takes it.
        newProcess();
        MainActivity main = startWithSession();
        Dialog offer = dialogSaying(R.string.normal_update);
        offer.findViewById(R.id.btnPositive).performClick();
        assertFalse(offer.isShowing());
        // The system asks for the storage permission; the user allows it.
        Intent ask = AppDriver.nextStarted();
        // Robolectric records the permission request as a started intent with the platform action
        // and names extra.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        String[] asked = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(app).grantPermissions(asked);
        // The grant is fed back as the activity result the platform would deliver, with a single
        // PERMISSION_GRANTED for the single name.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));

        // Once granted, the download runs and the intent that follows is the one for the
        // installer.
        Intent install = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's FileProvider authority instead of a file path.
        assertEquals("cn.com.dalnofen.dalvivik.dalvivik_update.file_provider", install.getData().getAuthority());
        // The read grant lets the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The download is stored under the version name in the app's external Downloads directory,
        // and its size must match the server's 256 KiB body.
        File file = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "1.1.0");
        assertEquals(256 * 1024, file.length());
        // ShadowDialog keeps dismissed dialogs too, so the last ProgressDialog ever shown is taken
        // and must be closed once the download ends.
        ProgressDialog progress = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) progress = (ProgressDialog) d;
        assertNotNull(progress);
        assertFalse(progress.isShowing());
    }

    @Test
    public void aForcedUpdateCanOnlyBeTakenOrLeftAndAnEqualVersionShowsNothing() {
        // An equal version is not newer, so neither the normal nor the forced prompt may appear.
        server.server().store().object("appVersion").addProperty("latestVersion", "1.0.0");
        MainActivity same = AppDriver.logIn("shop01", "shop1234");
        AppDriver.settle();
        assertNull(findSaying(app.getString(R.string.normal_update)));
        assertNull(findSaying(app.getString(R.string.forceupgrade_message)));

        server.server().store().object("appVersion").addProperty("latestVersion", "2.0.0");
        // forceUpgrade "1" turns the offer into the forced prompt with its own message.
        server.server().store().object("appVersion").addProperty("forceUpgrade", "1");
        MainActivity main = startWithSession();
        Dialog forced = dialogSaying(R.string.forceupgrade_message);
        // The forced prompt's only way out is "exit" on the negative button.
        assertEquals(app.getString(R.string.exit), ((TextView) forced.findViewById(R.id.btnNegative)).getText().toString());
        // Not cancelable, so the back key cannot dismiss it.
        assertFalse(shadowOf(forced).isCancelable());
        forced.findViewById(R.id.btnNegative).performClick();
        // Exit finishes the main menu that showed the prompt; the earlier instance, same, is left
        // running.
        assertTrue(main.isFinishing());
        assertFalse(same.isFinishing());
    }

    @Test
    public void aShopWhosePhoneIsNotActivatedIsAskedOnEachStart() {
        // At login the prompt comes from the login screen; "later" leads to the main menu, which asks no more.
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.edtLoginName)).setText("shop02");
        ((EditText) login.findViewById(R.id.cet_psw)).setText("shop1234");
        login.findViewById(R.id.btnLogin).performClick();
        // shop02 is not activated, so the login screen shows the activation prompt.
        Dialog atLogin = dialogSaying(R.string.active_tips);
        // The negative button reads "later" for an optional activation.
        assertEquals(app.getString(R.string.active_after), ((TextView) atLogin.findViewById(R.id.btnNegative)).getText().toString());
        atLogin.findViewById(R.id.btnNegative).performClick();
        AppDriver.start(MainActivity.class);
        AppDriver.settle();
        assertNull(findSaying(app.getString(R.string.active_tips)));

        // The next start of the app, with the session kept: the main menu asks, and "activate now" opens activation.
        newProcess();
        MainActivity main = startWithSession();
        Dialog prompt = dialogSaying(R.string.active_tips);
        assertEquals(app.getString(R.string.active_now), ((TextView) prompt.findViewById(R.id.btnPositive)).getText().toString());
        prompt.findViewById(R.id.btnPositive).performClick();
        assertFalse(prompt.isShowing());
        // Accepting opens the activation screen while the main menu stays alive underneath.
        Intent active = AppDriver.nextStarted();
        assertEquals(ActivePhoneActivity.class.getName(), active.getComponent().getClassName());
        assertFalse(main.isFinishing());

        // Where activation is forced there is no "later": the choice is to activate or to log out.
        server.server().store().find("users", "userAcct", "shop02").getAsJsonObject("sysParm").addProperty("actForceInd", "0");
        newProcess();
        startWithSession();
        Dialog forced = dialogSaying(R.string.active_tips);
        assertEquals(app.getString(R.string.exit_login), ((TextView) forced.findViewById(R.id.btnNegative)).getText().toString());
        assertFalse(shadowOf(forced).isCancelable());
        forced.findViewById(R.id.btnNegative).performClick();
        Intent back = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The login screen is opened with EXTRA_CLEAN_FLAG set to true.
        assertTrue(back.getBooleanExtra("EXTRA_CLEAN_FLAG", false));
    }

    @Test
    public void startUpAdsOpenThePopupAndOtherPlacesDoNot() {
        JsonArray ads = server.server().store().list("popupAds");
        // An ad placed at location 10001; after login nothing is started for it.
        ads.add(ad("10001", "http://127.0.0.1/top.png"));
        MainActivity first = AppDriver.logIn("shop01", "shop1234");
        AppDriver.settle();
        assertNull(shadowOf(app).peekNextStartedActivity());

        // An ad at location 10005; on the next start it is handed to the popup.
        ads.add(ad("10005", "http://127.0.0.1/start.png"));
        startWithSession();
        Intent popup = AppDriver.nextStarted();
        assertEquals(AdPopupActivity.class.getName(), popup.getComponent().getClassName());
        // Only the 10005 ad is passed, although the store now holds two.
        assertEquals(1, popup.getParcelableArrayListExtra(AdPopupActivity.AD_POPUP_LIST).size());
        // The popup must set up from exactly this intent without failing.
        assertNotNull(Robolectric.buildActivity(AdPopupActivity.class, popup).setup().get());
        assertFalse(first.isFinishing());
    }

    @Test
    public void networkTypeChangesShowTipsAndBackTwiceMovesTheAppBack() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        // WiFi reported right after login shows no toast, while each switch below shows one.
        network(ConnectivityManager.TYPE_WIFI);
        assertNull(ShadowToast.getLatestToast());
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals("当前已切换到移动网络环境\n将为您加载压缩图片", ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals("当前已切换到WIFI网络环境\n将为您加载高清大图", ShadowToast.getTextOfLatestToast());

        // The first back press only shows the fs toast; the activity neither finishes nor moves
        // back.
        pressBack(main);
        assertEquals(app.getString(R.string.fs), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // After 2.1 s the first press no longer counts, so the next press starts over and only the
        // press right after it moves the task back.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        pressBack(main);
        assertFalse(shadowOf(main).isTaskMovedToBack());
        pressBack(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // The task moves back, but the activity is not finished.
        assertFalse(main.isFinishing());
    }

    @Test
    public void deviceInfoIsSentOnlyWhenItChanged() {
        AppDriver.logIn("shop01", "shop1234");
        // The main menu starts TaskService; runTaskService runs it as the system would.
        runTaskService();
        // The upload is asynchronous, so this waits for the terminal record for user U1001.
        ShopServerRule.waitFor(() -> terminal("U1001") != null);
        assertEquals("1.0.0", terminal("U1001").get("versionName").getAsString());
        assertEquals("1", terminal("U1001").get("versionCode").getAsString());

        // With the record removed and the version unchanged, a new start must not send it again.
        server.server().store().list("terminals").remove(terminal("U1001"));
        startWithSession();
        runTaskService();
        AppDriver.settle();
        assertNull(terminal("U1001"));

        // Changing versionName makes the device info differ, so the next start sends it once more.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.1";
        startWithSession();
        runTaskService();
        ShopServerRule.waitFor(() -> terminal("U1001") != null);
        assertEquals("1.0.1", terminal("U1001").get("versionName").getAsString());
    }

    @Test
    public void aTappedPushNotificationOpensTheMessagesItNames() throws Exception {
        AppDriver.logIn("shop01", "shop1234");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a push whose extras carry msg_type T020205, which the assertions expect to map to
        // ORDER_MSG.
        JPushInterface.deliverNotification(app, "Order shipped", "Your order has been shipped", "{\"msg_type\":\"T020205\"}");
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Order shipped", shadowOf(shown).getContentTitle().toString());

        // With the app in front, the tapped notification opens the order messages at once.
        inFront(new ComponentName(app, MainActivity.class));
        // Sends the notification's PendingIntent as a tap would.
        shown.contentIntent.send();
        Intent list = AppDriver.nextStarted();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        // With the app in front only the message list is started, nothing else.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(MsgType.ORDER_MSG, list.getSerializableExtra("TypeAdapter"));
        MessageListActivity page = Robolectric.buildActivity(MessageListActivity.class, list).setup().get();
        // waitForRows waits until the list lays out exactly 2 content rows from the server.
        RecyclerView rows = waitForRows(page, 2);
        assertEquals("Your order 2025061210001 has been shipped by North Wine Dealer.", rowText(rows, 0, R.id.tv_content));

        // With the app behind the home screen, it opens them over the main menu (through /notification/intent).
        inFront(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
        JPushInterface.deliverNotification(app, "Red envelope", "A red envelope for you", "{\"msg_type\":\"T05004\"}");
        // Taps the newest notification, the last one in the list.
        shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1).contentIntent.send();
        Intent others = AppDriver.nextStarted();
        assertEquals(MessageListActivity.class.getName(), others.getComponent().getClassName());
        assertEquals(MsgType.OHTER_MSG, others.getSerializableExtra("TypeAdapter"));
        // Started together, the message list over the main menu (the latest started is read first).
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMessageCentreShowsUnreadCountsListsByTypeAndOpensAMessage() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        // The main menu's message badge shows the server's unread count of 5.
        ShopServerRule.waitFor(() -> main.findViewById(R.id.iv_msg_flag) != null && badgeOn(main.findViewById(R.id.iv_msg_flag)) != null);
        assertEquals("5", badgeOn(main.findViewById(R.id.iv_msg_flag)).getText().toString());
        main.findViewById(R.id.pw).performClick();
        ShadowLooper.idleMainLooper();
        // The profile fragment has its own message icon, with a badge that must show the same
        // count.
        View profileIcon = fragmentView(main, "profile").findViewById(R.id.iv_message_flag);
        ShopServerRule.waitFor(() -> badgeOn(profileIcon) != null && badgeOn(profileIcon).isShown());
        assertEquals("5", badgeOn(profileIcon).getText().toString());

        // Clicks pu, then the ll_msg view, which is expected to lead to the message centre built
        // next.
        main.findViewById(R.id.pu).performClick();
        main.findViewById(R.id.ll_msg).performClick();
        MessageContainerActivity centre = AppDriver.start(MessageContainerActivity.class);
        ViewPager pager = centre.findViewById(R.id.view_pager);
        // The centre's pager holds two pages: order messages and other messages.
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView orders = waitForRows(currentPage(centre, pager), 2);
        assertEquals("Your order 2025061210001 has been shipped by North Wine Dealer.", rowText(orders, 0, R.id.tv_content));
        // Changing page creates the second page's fragment; idling lets it load.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView others = waitForRows(currentPage(centre, pager), 3);
        assertEquals("The shop will be closed for maintenance on Sunday night.", rowText(others, 0, R.id.tv_content));
        // ll_view_more on the first row opens the detail screen for that message.
        row(others, 0).findViewById(R.id.ll_view_more).performClick();
        Intent detail = AppDriver.nextStarted();
        assertEquals(OtherDetailMsgActivity.class.getName(), detail.getComponent().getClassName());
        OtherDetailMsgActivity page = Robolectric.buildActivity(OtherDetailMsgActivity.class, detail).setup().get();
        assertEquals("2026-12-16", ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("The shop will be closed for maintenance on Sunday night.",
                ((TextView) page.findViewById(R.id.tv_content)).getText().toString());

        // Opening the centre marks every message of U1001 read on the server and leaves other
        // users' messages unread.
        for (JsonElement m : server.server().store().list("messages")) {
            JsonObject message = m.getAsJsonObject();
            assertEquals(message.get("userId").getAsString().equals("U1001"), message.get("read").getAsBoolean());
        }
        main.findViewById(R.id.pw).performClick();
        // Back on the profile tab the badge hides, since nothing is left unread.
        ShopServerRule.waitFor(() -> !badgeOn(profileIcon).isShown());
    }

    // ---------------------------------------------------------------------------------------------

    /** From the app's start without a session to the login screen. */
    private LoginActivity loginScreen() {
        // The "count" preference set to 1 and an empty token make the splash lead to the login
        // screen rather than the main menu.
        app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        UserPreferences.getInstance().setToken("");
        Robolectric.buildActivity(InitializeActivity.class).setup();
        // Moves the clock 1.5 s so the splash's delayed step runs before the login screen is
        // built.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return AppDriver.start(LoginActivity.class);
    }

    /** The app started again with the session it kept: the splash refreshes it and opens the main menu. */
    private MainActivity startWithSession() {
        Robolectric.buildActivity(InitializeActivity.class).setup();
        // nextAfterSplash gives the intent the splash starts once it has refreshed the session; it
        // must target the main menu.
        Intent main = AppDriver.nextAfterSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    private void assertShown(MainActivity main, String tag, Class<? extends Fragment> type, int icon, int selected) {
        // Idles first so pending fragment transactions have committed before the manager is read.
        ShadowLooper.idleMainLooper();
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, shown);
        assertEquals(type, shown.getClass());
        assertFalse(tag, shown.isHidden());
        for (String other : new String[]{"home", "category", "shopcar", "profile"}) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(other);
            // A tab never visited may have no fragment yet, so only existing ones must be hidden.
            if (!other.equals(tag) && f != null) assertTrue(other, f.isHidden());
        }
        assertIcon(main, icon, selected);
    }

    private static void assertIcon(Activity main, int icon, int drawable) {
        ImageView view = main.findViewById(icon);
        // Compares the resource id that the ImageView's drawable was created from, not the
        // drawable object.
        assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static View fragmentView(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has that tag.
        return f == null ? null : f.getView();
    }

    /** The badge drawn over a view (its sibling in the frame the badge puts around it), or null. */
    private static BadgeView badgeOn(View target) {
        // The badge is taken to sit in the same parent as its target, so its siblings are scanned
        // and the first BadgeView found is returned.
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) return (BadgeView) frame.getChildAt(i);
        }
        return null;
    }

    private JsonArray cart(String userId) {
        JsonObject cart = new JsonObject();
        cart.addProperty("userId", userId);
        cart.add("items", new JsonArray());
        // Each call adds a new cart entry to the store for that user.
        server.server().store().list("carts").add(cart);
        return cart.getAsJsonArray("items");
    }

    private static JsonObject cartRow(String merchId) {
        JsonObject row = new JsonObject();
        row.addProperty("merchId", merchId);
        row.addProperty("dealerId", "D2001");
        // One unit per row, so the badge count equals the number of rows.
        row.addProperty("quantity", 1);
        row.addProperty("selected", true);
        return row;
    }

    private void refreshCartBroadcast() {
        // A local broadcast on the main menu's action with EXTRA_GET_SHOPCARNUM, which the cart
        // test expects to trigger a new fetch of the count.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action").putExtra("EXTRA_GET_SHOPCARNUM", true));
    }

    private Dialog dialogSaying(int message) {
        String text = app.getString(message);
        // Waits until a matching dialog is shown, then finds it again to return it.
        ShopServerRule.waitFor(() -> findSaying(text) != null);
        return findSaying(text);
    }

    private static Dialog findSaying(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(R.id.txtMessage);
            // Matches by prefix, so a message followed by more text still counts; dialogs already
            // dismissed are skipped.
            if (dialog.isShowing() && view != null && view.getText().toString().startsWith(text)) return dialog;
        }
        return null;
    }

    private static JsonObject ad(String location, String picUrl) {
        JsonObject ad = new JsonObject();
        ad.addProperty("location", location);
        // location picks where the ad is placed; only 10005 reaches the start-up popup in the
        // tests.
        ad.addProperty("adsType", "01");
        ad.addProperty("picUrl", picUrl);
        ad.addProperty("linkUrl", "");
        return ad;
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network as connected for the given type before the system broadcast is
        // sent.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idles so the broadcast reaches its receiver and any toast is shown before the caller
        // reads it.
        ShadowLooper.idleMainLooper();
    }

    private void inFront(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A single task whose top activity is the given component, which is what the app reads to
        // decide whether it is in front.
        shadowOf(am).setTasks(java.util.Collections.singletonList(task));
    }

    private static void pressBack(Activity activity) {
        // Both the down and the up event are sent, as a real key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the service that the main menu started, as the system does. */
    private void runTaskService() {
        Intent started;
        // Skips other started services until TaskService; fails if the queue runs empty first.
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull(started);
        } while (!TaskService.class.getName().equals(started.getComponent().getClassName()));
        ServiceController<TaskService> service = Robolectric.buildService(TaskService.class, started).create();
        // create then startCommand with flags 0 and start id 1, as the system would start it.
        service.startCommand(0, 1);
    }

    private JsonObject terminal(String userId) {
        // Looks up the store's "terminals" list by userId; null while none has been sent.
        return server.server().store().find("terminals", "userId", userId);
    }

    private static View currentPage(MessageContainerActivity centre, ViewPager pager) {
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            // The visible fragment whose view is a direct child of the pager is the current page.
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) return f.getView();
        }
        // Otherwise falls back to the pager's child at the current index.
        return pager.getChildAt(pager.getCurrentItem());
    }

    private static RecyclerView waitForRows(Activity page, int rows) {
        return waitForRows(page.getWindow().getDecorView(), rows);
    }

    private static RecyclerView waitForRows(View root, int rows) {
        // A one-element array so the lambda can hand the found list back.
        RecyclerView[] list = new RecyclerView[1];
        ShopServerRule.waitFor(() -> {
            list[0] = recycler(root);
            if (list[0] == null) return false;
            // Measures and lays out at 1080 by 4000 on each poll so the list creates child views
            // for its rows; without this it has no children to count.
            list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 1080, 4000);
            // Waits for exactly the given number of rows, not at least that many.
            return contentRows(list[0]) == rows;
        });
        return list[0];
    }

    private static RecyclerView recycler(View root) {
        // Depth-first search that returns the first RecyclerView found.
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int contentRows(RecyclerView list) {
        int n = 0;
        // Only children holding tv_content count, so other kinds of child views are left out.
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.tv_content) != null) n++;
        return n;
    }

    private static View row(RecyclerView list, int index) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // index counts content rows only; with index 0 the first content child matches, since
            // n is compared before it is incremented.
            if (child.findViewById(R.id.tv_content) != null && n++ == index) return child;
        }
        // Fails the test when the list has fewer content rows than index + 1.
        throw new AssertionError("no row " + index);
    }

    private static String rowText(RecyclerView list, int index, int id) {
        return ((TextView) row(list, index).findViewById(id)).getText().toString();
    }
}
