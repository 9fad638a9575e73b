// Stand-in for com.franmontiel.persistentcookiejar.ClearableCookieJar of franmontiel's
// PersistentCookieJar library (served only by JitPack, not by Maven Central).
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/** A CookieJar whose cookies can be cleared. */
public interface ClearableCookieJar extends CookieJar {

    /** Drops the session cookies: the jar keeps only what its persistence holds. */
    void clearSession();

    /** Drops every cookie, in memory and persisted. */
    void clear();
}
