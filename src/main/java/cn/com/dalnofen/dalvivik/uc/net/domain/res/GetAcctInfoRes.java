/*
 * Account details reply read through plain getters; every field is a string that stays null when
 * the reply leaves it out.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * Account details; telStatus "0" means the phone is activated.
 */
public class GetAcctInfoRes extends BaseRes
{
	//用户帐号
	private String userAcct;

	//用户名称
	private String userName;

	//邮箱
	private String email;

	//职位
	private String position;

	//电话号码
	private String tel;

	//手机激活状态
	private String telStatus;

	public String getUserAcct()
	{
		return userAcct;
	}

	public void setUserAcct(String userAcct)
	{
		this.userAcct = userAcct;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getPosition()
	{
		return position;
	}

	public void setPosition(String position)
	{
		this.position = position;
	}

	/**
	 * The stored phone number; telStatus tells whether it has been activated.
	 */
	public String getTel()
	{
		return tel;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}

	/**
	 * Test with "0".equals(...) so a null status does not throw; null or any value other than "0"
	 * does not count as activated.
	 */
	public String getTelStatus()
	{
		return telStatus;
	}

	public void setTelStatus(String telStatus)
	{
		this.telStatus = telStatus;
	}
}
