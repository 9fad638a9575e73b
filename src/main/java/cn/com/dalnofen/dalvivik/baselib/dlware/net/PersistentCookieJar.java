/*
 * Keeps every cookie from a response in an in-memory cache, and writes only persistent cookies to
 * the persistor. The cache is seeded from the persistor when the jar is built. loadForRequest
 * drops expired cookies from both stores and returns the rest that match the URL. clear wipes both
 * stores, while clearSession rebuilds the cache from storage. Each public jar method is
 * synchronized on the jar, so the cache and persistor are changed together.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie Jar
 *
 */
@Deprecated
public class PersistentCookieJar implements ClearableCookieJar {

  private CookieCache cache;
  private CookiePersistor persistor;

  public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
    this.cache = cache;
    this.persistor = persistor;

    // The cache starts from whatever persistor.loadAll() returns.
    this.cache.addAll(persistor.loadAll());
  }

  @Override
  synchronized public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    cache.addAll(cookies);
    // Session cookies, whose persistent() is false, go only into the cache, so a new jar or
    // clearSession loses them.
    persistor.saveAll(filterPersistentCookies(cookies));
  }

  public static List<Cookie> filterPersistentCookies(List<Cookie> cookies) {
    List<Cookie> persistentCookies = new ArrayList<>();
    for (Cookie cookie : cookies) {
      if (cookie.persistent()) {
        persistentCookies.add(cookie);
      }
    }
    return persistentCookies;
  }

  @Override
  synchronized public List<Cookie> loadForRequest(HttpUrl url) {
    List<Cookie> removedCookies = new ArrayList<>();
    List<Cookie> validCookies = new ArrayList<>();

    // Removing through the iterator lets the cache be pruned while it is walked. Expired cookies
    // are dropped whether or not they match url.
    for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
      Cookie currentCookie = it.next();

      if (isCookieExpired(currentCookie)) {
        removedCookies.add(currentCookie);
        it.remove();

      } else if (currentCookie.matches(url)) {
        validCookies.add(currentCookie);
      }
    }

    // Expired cookies are deleted from storage too, so clearSession or a later jar will not load
    // them back.
    persistor.removeAll(removedCookies);

    return validCookies;
  }

  private static boolean isCookieExpired(Cookie cookie) {
    // expiresAt is in epoch milliseconds. A cookie that expires in the current millisecond still
    // counts as valid.
    return cookie.expiresAt() < System.currentTimeMillis();
  }

  /**
   * 清除Session Cookie池和持久化Cookie
   */
  @Override
  synchronized public void clear() {
    cache.clear();
    persistor.clear();
  }

  @Override
  synchronized public void clearSession() {
    // Storage holds only persistent cookies, so reloading from it discards every session cookie
    // and keeps the saved ones.
    cache.clear();
    cache.addAll(persistor.loadAll());
  }
}
