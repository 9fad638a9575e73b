/*
 * Request naming a company, its business category and a list of aptitude package ids. The setter
 * keeps the caller's list itself rather than a copy, so later edits to that list show up in the
 * request, and a null list stays null.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

import java.util.List;

public class AptitudeListRequest extends BaseReq
{
	//公司ID
	private String companyId;

	//业务类别
	private String companyTypePkgId;

	//资质列表
	private List<String> aptitudePkgIds;

	public String getCompanyTypePkgId()
	{
		return companyTypePkgId;
	}

	public void setCompanyTypePkgId(String companyTypePkgId)
	{
		this.companyTypePkgId = companyTypePkgId;
	}

	public String getCompanyId()
	{
		return companyId;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}

	public List<String> getAptitudePkgIds()
	{
		return aptitudePkgIds;
	}

	public void setAptitudePkgIds(List<String> aptitudePkgIds)
	{
		this.aptitudePkgIds = aptitudePkgIds;
	}
}
