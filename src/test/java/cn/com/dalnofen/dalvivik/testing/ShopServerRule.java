package cn.com.dalnofen.dalvivik.testing;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.stubserver.ShopServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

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

    public ShopServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
