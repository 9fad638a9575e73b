// Stand-in for com.franmontiel.persistentcookiejar.cache.CookieCache of franmontiel's
// PersistentCookieJar library (served only by JitPack, not by Maven Central).
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/** The in-memory cookies of a jar; its iterator supports remove(). */
public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, each replacing a kept one with the same name, domain, path, secure and host-only flag. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
