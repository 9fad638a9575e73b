// Stand-in for com.franmontiel.persistentcookiejar.cache.SetCookieCache of franmontiel's
// PersistentCookieJar library (served only by JitPack, not by Maven Central).
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Cookie;

/** A CookieCache in which a newer cookie replaces the one it identifies (same name, domain, path, secure, host-only). */
public class SetCookieCache implements CookieCache {

    /**
     * Iteration here follows insertion order, with a replaced cookie moving to the end; the
     * library's SetCookieCache keeps its cookies in a HashSet, which sets no order.
     */
    private final Set<IdentifiableCookie> cookies = new LinkedHashSet<>();

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            IdentifiableCookie identifiable = new IdentifiableCookie(cookie);
            cookies.remove(identifiable);
            cookies.add(identifiable);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        final Iterator<IdentifiableCookie> iterator = cookies.iterator();
        return new Iterator<Cookie>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Cookie next() {
                return iterator.next().cookie;
            }

            @Override
            public void remove() {
                iterator.remove();
            }
        };
    }

    private static final class IdentifiableCookie {
        final Cookie cookie;

        IdentifiableCookie(Cookie cookie) {
            this.cookie = cookie;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof IdentifiableCookie)) return false;
            Cookie that = ((IdentifiableCookie) other).cookie;
            return that.name().equals(cookie.name())
                    && that.domain().equals(cookie.domain())
                    && that.path().equals(cookie.path())
                    && that.secure() == cookie.secure()
                    && that.hostOnly() == cookie.hostOnly();
        }

        @Override
        public int hashCode() {
            int hash = 17;
            hash = 31 * hash + cookie.name().hashCode();
            hash = 31 * hash + cookie.domain().hashCode();
            hash = 31 * hash + cookie.path().hashCode();
            hash = 31 * hash + (cookie.secure() ? 0 : 1);
            hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
            return hash;
        }
    }
}
