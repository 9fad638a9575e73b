/*
 * Compile-time constants for this build: release type with debug off, an empty flavor, the
 * application id and the version code and name.
 */
package cn.com.dalnofen.dalvivik;

public final class AppConfig {
  public static final boolean debug = false;
  public static final String applicationId = "cn.com.dalnofen.dalvivik";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 40;
  public static final String versionName = "2.8.4";
}
