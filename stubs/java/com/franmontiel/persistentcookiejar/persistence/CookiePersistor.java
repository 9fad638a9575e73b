// Stand-in for com.franmontiel.persistentcookiejar.persistence.CookiePersistor of franmontiel's
// PersistentCookieJar library (served only by JitPack, not by Maven Central).
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/** Where a jar keeps its cookies across process restarts. */
public interface CookiePersistor {

    List<Cookie> loadAll();

    /** Stores the cookies, each replacing a stored one with the same key. */
    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
