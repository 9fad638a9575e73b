/*
 * OkHttp cookie jar that keeps cookies in a memory cache backed by a persistor. It loads the
 * persisted cookies at construction, adds every response cookie to the cache, and writes only the
 * filtered persistent ones to storage. On each request it drops expired cookies from both stores
 * and returns the unexpired ones that match the URL. Every public method is synchronized on the
 * instance, so the cache and persistor are changed together.
 */
package com.dalvivik.dlpay.base.net;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.PersistentCookieJar;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements ClearableCookieJar {

    private CookieCache cookieCache;
    private CookiePersistor cookiePersistor;

    public PersistentCookieStore(CookieCache cache, CookiePersistor persistor) {
        cookieCache = cache;
        cookiePersistor = persistor;

        // Warms the cache from storage so cookies survive process restarts.
        cookieCache.addAll(cookiePersistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieCache.addAll(cookies);
        // Every cookie goes into the cache, but only those returned by filterPersistentCookies
        // reach storage, so the others last until clearSession or process exit.
        cookiePersistor.saveAll(PersistentCookieJar.filterPersistentCookies(cookies));
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expiredCookies = new ArrayList<>();
        List<Cookie> validCookies = new ArrayList<>();

        for (Iterator<Cookie> it = cookieCache.iterator(); it.hasNext(); ) {
            Cookie currentCookie = it.next();

            // Removing through the iterator is what allows the cache to shrink while it is being
            // walked.
            if (isExpired(currentCookie)) {
                expiredCookies.add(currentCookie);
                it.remove();

            } else if (currentCookie.matches(url)) {
                // Unexpired cookies that do not match this URL stay cached for other requests.
                validCookies.add(currentCookie);
            }
        }

        // Expired cookies are removed from storage in one batch after the loop.
        cookiePersistor.removeAll(expiredCookies);

        return validCookies;
    }

    @Override
    public synchronized void clearSession() {
        // Reloading from storage drops cookies that were only held in memory and keeps the
        // persisted ones.
        cookieCache.clear();
        cookieCache.addAll(cookiePersistor.loadAll());
    }

    @Override
    public synchronized void clear() {
        // Unlike clearSession, this also wipes storage, so nothing is restored on the next load.
        cookieCache.clear();
        cookiePersistor.clear();
    }

    private static boolean isExpired(Cookie cookie) {
        // Compares epoch milliseconds; a cookie whose expiresAt equals the current time is not yet
        // expired.
        return cookie.expiresAt() < System.currentTimeMillis();
    }
}
