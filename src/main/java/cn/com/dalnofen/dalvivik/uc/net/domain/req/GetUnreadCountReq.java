/*
 * Request whose channel and receiver fields are public and assigned directly, with no accessors.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class GetUnreadCountReq extends BaseReq
{
	public String channelId;
	public String receiverUserId;
	public String receiverCompanyId;
}
