/*
 * Maps an audit status code to its Chinese display label.
 */
package cn.com.dalnofen.dalvivik.oc.utils;

import android.text.TextUtils;

/**
 * 审批状态
 */

public final class AuditStatusUtil {

    public static final String STATUS_PENDING = "0";
    public static final String STATUS_PASSED = "1";
    public static final String STATUS_REJECTED = "2";
    public static final String STATUS_REVOKED = "3";

    /**
     * Returns a label for codes "0" to "3"; null, empty or any other code gives an empty string,
     * so "2" gives 已驳回 and "5" gives "".
     */
    public static String getStatusText(String status) {
        if (TextUtils.isEmpty(status)) return "";

        switch (status) {
            case STATUS_PENDING:
                return "待审批";
            case STATUS_PASSED:
                return "已通过";
            case STATUS_REJECTED:
                return "已驳回";
            case STATUS_REVOKED:
                return "已撤销";
            default:
                return "";
        }
    }
}
