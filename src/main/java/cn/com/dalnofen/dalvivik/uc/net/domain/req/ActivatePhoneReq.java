/*
 * Request body for a phone activation call, adding a user id, condition indicator, user account
 * and phone number to BaseReq. Each field is a string, set and read through plain accessors with
 * no checks.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class ActivatePhoneReq extends BaseReq
{
	/**
	 * Java serialization uses this to match stored instances to the class. Changing it stops
	 * instances written earlier from being read back.
	 */
	private static final long serialVersionUID = 109256143412285267L;

	//记录ID
	private String userId;

	//参数类型
	private String conditionInd;

	//用户帐号
	private String userAcct;

	//电话号码
	private String tel;

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getConditionInd()
	{
		return conditionInd;
	}

	/**
	 * Takes the string as given; nothing here limits the accepted values.
	 */
	public void setConditionInd(String conditionInd)
	{
		this.conditionInd = conditionInd;
	}

	public String getUserAcct()
	{
		return userAcct;
	}

	public void setUserAcct(String userAcct)
	{
		this.userAcct = userAcct;
	}

	public String getTel()
	{
		return tel;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}
}
