/*
 * Request carrying a company id and an aptitude type as plain strings, stored without validation
 * for an aptitude status check.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class CheckAptitudeStatusRequest extends BaseReq
{
	//公司ID
	private String companyId;

	//资质类别
	private String aptitudeType;

	public String getAptitudeType()
	{
		return aptitudeType;
	}

	public void setAptitudeType(String aptitudeType)
	{
		this.aptitudeType = aptitudeType;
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
