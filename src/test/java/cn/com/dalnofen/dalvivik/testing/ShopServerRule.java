package cn.com.dalnofen.dalvivik.testing;

import cn.com.dalnofen.dalvivik.acc.activation.ActivePhoneTask;
import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.util.bis.CheckVersionDelegate;
import cn.com.dalnofen.dalvivik.stubserver.ShopServer;
import cn.com.dalnofen.dalvivik.uc.qualification.model.UploadEventBus;

import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.dalvivik.lib.album.manager.SelectionManager;

import io.reactivex.processors.PublishProcessor;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in shop server of stubs/ for a test and points the app's hosts at it. One server serves the
 * whole test run (the app builds its Retrofit client once); each test starts from a fresh copy of its data.
 */
public class ShopServerRule extends ExternalResource {

    private static ShopServer server;

    @Override
    protected void before() throws IOException {
        if (server == null) {
            server = new ShopServer().start();
            System.setProperty(RetrofitBuilder.SERVER_URL_PROPERTY, server.baseUrl());
        }
        server.reset();
    }

    /**
     * The app keeps state in statics (singletons holding the finished test's application, flags that hold
     * for the process); the sandbox lives on across tests, so each test leaves them as a new process has them.
     */
    @Override
    protected void after() {
        // What the test set going (calls on pool threads, pages they start) ends within it, not in the next test
        quiet();
        String[][] statics = {
                {"cn.com.dalnofen.dalvivik.baselib.util.UserPreferences", "instance"},
                {"cn.com.dalnofen.dalvivik.baselib.util.ToastHelper", "instance"},
                {"cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner", "instance"},
                {"cn.com.dalnofen.dalvivik.msc.push.PushManager", "instance"},
                {"cn.com.dalnofen.dalvivik.adc.area.local.AreaLocalDataSource", "instance"},
                {"com.dalvivik.lib.net.filezilla.updater.UpdateManager", "instance"},
                {"com.dalvivik.lib.image.ImageLoader2", "instance"},
                {"com.dalvivik.dlpay.base.util.ToastUtil", "instance"},
                {"com.dalvivik.dlpay.sdk.core.PaySdk", "instance"},
                {"com.dalvivik.dlpay.sdk.core.PaySdk", "appContext"},
        };
        for (String[] field : statics) {
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), field[0]), field[1], null);
        }
        ReflectionHelpers.setStaticField(ActivePhoneTask.class, "activated", false);
        ReflectionHelpers.setStaticField(CheckVersionDelegate.class, "dialogShown", false);
        ReflectionHelpers.setStaticField(PaySdk.class, "initialized", false);
        ReflectionHelpers.setStaticField(BaseApplication.class, "startedActivityCount", 0);
        // buses and selections that the test's pages (never destroyed here) subscribed to or filled
        ReflectionHelpers.setField(UploadEventBus.INSTANCE, "_bus", PublishProcessor.create().toSerialized());
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        SelectionManager.getInstance().clear();
    }

    /** Runs the main looper until the app has made no call for a while (the answers it waited for are in). */
    public static void quiet() {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(3);
        while (System.nanoTime() < end && server.quietFor() < TimeUnit.MILLISECONDS.toNanos(300)) {
            ShadowLooper.idleMainLooper();
            sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    public ShopServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            sleep(5);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
