// Stand-in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension, the runtime
// class that Android's desugar tool adds to an app (not served by Maven Central). On this JVM
// Throwable has the real method, so the call is passed on.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
