// Stand-in for the GrowingIO Android SDK annotation com.growingio.android.sdk.instrumentation.Instrumented
// (vds-android-agent, not served by Maven Central). It only marks the classes and methods that the SDK tracks.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
