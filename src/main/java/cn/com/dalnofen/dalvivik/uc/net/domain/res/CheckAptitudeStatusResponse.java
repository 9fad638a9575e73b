package cn.com.dalnofen.dalvivik.uc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * Aptitude status of the company for one aptitude type (see QualificationConstants),
 * with the refuse reason when refused.
 */
public class CheckAptitudeStatusResponse extends BaseRes
{
	//资质状态
	private String status;

	//拒绝原因
	private String refuseReason;

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getRefuseReason()
	{
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason)
	{
		this.refuseReason = refuseReason;
	}
}
