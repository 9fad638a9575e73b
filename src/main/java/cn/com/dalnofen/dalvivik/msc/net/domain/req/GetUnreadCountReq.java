/*
 * Receiver company and user ids for a message request; GetMessageListReq adds message types and
 * paging.
 */
package cn.com.dalnofen.dalvivik.msc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class GetUnreadCountReq extends BaseReq {

    public String receiverCompanyId;
    public String receiverUserId;

}
