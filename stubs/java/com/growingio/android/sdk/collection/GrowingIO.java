// Stand-in for com.growingio.android.sdk.collection.GrowingIO of the GrowingIO Android SDK
// (not served by Maven Central). It sends nothing: it only keeps the user id and people
// variables that the app sets, in memory.
package com.growingio.android.sdk.collection;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private Configuration configuration;
    private String userId;
    private final Map<String, Object> peopleVariables = new HashMap<>();

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        INSTANCE.configuration = configuration;
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public synchronized GrowingIO setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public synchronized GrowingIO clearUserId() {
        this.userId = null;
        return this;
    }

    public synchronized GrowingIO setPeopleVariable(String key, String value) {
        peopleVariables.put(key, value);
        return this;
    }
}
