/*
 * PermissionManager invokes this after a rationale to re-request permissions, and it ignores the
 * boolean.
 */
package cn.com.dalnofen.dalvivik.baselib.util.permission2;

public interface PermissionCallback {
    void onResult(boolean reqPemi);
}
