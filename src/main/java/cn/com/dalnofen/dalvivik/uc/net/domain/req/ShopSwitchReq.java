/*
 * Both fields are plain strings with no check here, so a value other than "01" or "02" passes
 * through unchanged.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Assist-purchase switch of the company: apSwitch "01" on, "02" off.
 */
public class ShopSwitchReq extends BaseReq
{
	//开关状态
	private String apSwitch;

	//公司ID
	private String companyId;

	public String getApSwitch()
	{
		return apSwitch;
	}

	public void setApSwitch(String apSwitch)
	{
		this.apSwitch = apSwitch;
	}

	public String getCompanyId()
	{
		return companyId;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}
}
