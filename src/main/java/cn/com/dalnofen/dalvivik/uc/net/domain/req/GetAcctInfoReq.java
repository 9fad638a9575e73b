package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Account details query for the signed-in user: user id and account name, plus the token.
 */
public class GetAcctInfoReq extends BaseReq
{
	//用户ID
	private String userId;

	//用户帐号
	private String userAcct;

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserAcct()
	{
		return userAcct;
	}

	public void setUserAcct(String userAcct)
	{
		this.userAcct = userAcct;
	}
}
