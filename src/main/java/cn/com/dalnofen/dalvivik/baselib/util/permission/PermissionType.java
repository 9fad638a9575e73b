/*
 * Pairs each permission group with the text shown as the message of PermissionDialogHelper's
 * rationale dialog.
 */
package cn.com.dalnofen.dalvivik.baselib.util.permission;

public enum PermissionType {

    LOCATION("系统需要开启定位权限才能使用该功能"),
    CALLPHONE("系统需要开启拨打电话权限才能使用该功能"),
    RWEXTERNALSTORAGE("系统需要读写外部存储才能使用该功能"),
    CAMERA_WITH_STORAGE("系统需要开启相机及存储权限");

    String value;

    PermissionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Enum constants are single instances, so this changes the text for every later use of that
     * constant in the process.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
