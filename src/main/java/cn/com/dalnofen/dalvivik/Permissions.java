/*
 * Holds the custom permission name string for push messages, inside the nested PushPermission
 * class.
 */
package cn.com.dalnofen.dalvivik;

public final class Permissions {

  public static final class PushPermission {
    // @formatter:off
    public static final String JPUSH_MESSAGE = "cn.com.dalnofen.dalvivik.permission.JPUSH_MESSAGE";
    // @formatter:on
  }
}
