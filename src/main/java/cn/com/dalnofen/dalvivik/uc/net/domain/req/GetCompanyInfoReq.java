package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Company details query keyed by the company id of the signed-in user.
 */
public class GetCompanyInfoReq extends BaseReq
{
	//公司ID
	private String companyId;

	public String getCompanyId()
	{
		return companyId;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}
}
