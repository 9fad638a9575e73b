package cn.com.dalnofen.dalvivik.baselib;

/**
 * Build constants of this library.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.dalnofen.dalvivik.baselib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String MESSAGE_URL = "http://message.service.example/";
  public static final String ENVIRONMENT = "release";
  public static final String BASE_URL = "https://app1.service.example/";
}
