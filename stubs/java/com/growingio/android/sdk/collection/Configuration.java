// Stand-in for com.growingio.android.sdk.collection.Configuration of the GrowingIO Android SDK
// (not served by Maven Central): it only keeps the settings the app passes.
package com.growingio.android.sdk.collection;

public class Configuration {

    private boolean trackAllFragments;
    private String channel;
    private boolean debugMode;

    public Configuration trackAllFragments() {
        this.trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }
}
