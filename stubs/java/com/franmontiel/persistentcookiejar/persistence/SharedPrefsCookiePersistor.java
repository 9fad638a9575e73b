// Stand-in for com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor of
// franmontiel's PersistentCookieJar library (served only by JitPack, not by Maven Central).
// Cookies are kept in the SharedPreferences file "CookiePersistence", one entry a cookie.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor implements CookiePersistor {

    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this.sharedPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            Object value = entry.getValue();
            Cookie cookie = value instanceof String ? decode((String) value) : null;
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(createCookieKey(cookie), encode(cookie));
        }
        editor.commit();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(createCookieKey(cookie));
        }
        editor.commit();
    }

    @Override
    public void clear() {
        sharedPreferences.edit().clear().commit();
    }

    private static String createCookieKey(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    /**
     * The stub writes the fields with DataOutputStream and hex-encodes the bytes, while the
     * library hex-encodes a Java-serialized SerializableCookie, so the stored values of the two
     * use different formats.
     */
    private static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(cookie.name());
            out.writeUTF(cookie.value());
            out.writeBoolean(cookie.persistent());
            out.writeLong(cookie.expiresAt());
            out.writeUTF(cookie.domain());
            out.writeBoolean(cookie.hostOnly());
            out.writeUTF(cookie.path());
            out.writeBoolean(cookie.secure());
            out.writeBoolean(cookie.httpOnly());
            out.flush();
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes.toByteArray()) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null for a value that is no encoded cookie. */
    private static Cookie decode(String hex) {
        if (hex.length() % 2 != 0) return null;
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) return null;
            data[i] = (byte) ((high << 4) | low);
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            Cookie.Builder builder = new Cookie.Builder().name(in.readUTF()).value(in.readUTF());
            boolean persistent = in.readBoolean();
            long expiresAt = in.readLong();
            if (persistent) builder.expiresAt(expiresAt);
            String domain = in.readUTF();
            if (in.readBoolean()) builder.hostOnlyDomain(domain);
            else builder.domain(domain);
            builder.path(in.readUTF());
            if (in.readBoolean()) builder.secure();
            if (in.readBoolean()) builder.httpOnly();
            return builder.build();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
