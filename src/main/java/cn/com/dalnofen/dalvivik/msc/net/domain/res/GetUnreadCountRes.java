/*
 * Response of MsgApi.getUnreadCount, delivered inside BaseResWrapper: a BaseRes extended with only
 * the total unread count and its accessors.
 */
package cn.com.dalnofen.dalvivik.msc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class GetUnreadCountRes extends BaseRes {

    /**
     * 未读消息总数。Primitive int, so a missing value reads as 0.
     */
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
