/*
 * Submission body for a company's aptitude data: company id and type, aptitude type, package ids,
 * and the filled-in templates. The data nests three levels: the request holds template beans, and
 * each template bean holds property beans with the entered values. Lists are stored by reference
 * and nothing is validated here. Token access is overridden to work on the token field inherited
 * from BaseReq directly.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

import java.util.List;

public class SubmitAptitudeRequest extends BaseReq
{
	//公司ID
	private String companyId;

	//公司类型
	private String companyType;

	//资质类型
	private String aptitudeType;

	//资质模板列表
	private  List<AptitudeTmpListBean> aptitudeTmpList;

	//资质包ID列表
	private List<String> aptitudePkgIds;

	/**
	 * Returns the inherited field directly instead of going through BaseReq's own getter.
	 */
	@Override
	public String getToken()
	{
		return token;
	}

	/**
	 * Assigns the inherited field directly without calling super, so any extra work in BaseReq's
	 * setter does not run for this request.
	 */
	@Override
	public void setToken(String token)
	{
		this.token = token;
	}

	public String getCompanyId()
	{
		return companyId;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}

	public String getCompanyType()
	{
		return companyType;
	}

	public void setCompanyType(String companyType)
	{
		this.companyType = companyType;
	}

	public String getAptitudeType()
	{
		return aptitudeType;
	}

	public void setAptitudeType(String aptitudeType)
	{
		this.aptitudeType = aptitudeType;
	}

	public List<String> getAptitudePkgIds()
	{
		return aptitudePkgIds;
	}

	public void setAptitudePkgIds(List<String> aptitudePkgIds)
	{
		this.aptitudePkgIds = aptitudePkgIds;
	}

	/**
	 * Hands back the stored list itself, so a caller editing it changes what the request will
	 * send.
	 */
	public List<AptitudeTmpListBean> getAptitudeTmpList()
	{
		return aptitudeTmpList;
	}

	public void setAptitudeTmpList(List<AptitudeTmpListBean> aptitudeTmpList)
	{
		this.aptitudeTmpList = aptitudeTmpList;
	}


	/**
	 * One filled template: its id plus the list of property values entered for it.
	 */
	public static class AptitudeTmpListBean
	{
		private String aptitudeTmplId;
		private List<AptitudeTemplatePropertyListBean> aptitudeTemplatePropertyList;

		public String getAptitudeTmplId()
		{
			return aptitudeTmplId;
		}

		public void setAptitudeTmplId(String aptitudeTmplId)
		{
			this.aptitudeTmplId = aptitudeTmplId;
		}

		public List<AptitudeTemplatePropertyListBean> getAptitudeTemplatePropertyList()
		{
			return aptitudeTemplatePropertyList;
		}

		public void setAptitudeTemplatePropertyList(List<AptitudeTemplatePropertyListBean> aptitudeTemplatePropertyList)
		{
			this.aptitudeTemplatePropertyList = aptitudeTemplatePropertyList;
		}

		/**
		 * One entered value, keyed by a property id. It carries its own copy of the template id
		 * next to the one on the enclosing template bean.
		 */
		public static class AptitudeTemplatePropertyListBean
		{
			private String aptitudeTmplId;
			private String aptitudeTmplPropId;
			private String aptitudeTmplPropValue;

			public String getAptitudeTmplId()
			{
				return aptitudeTmplId;
			}

			public void setAptitudeTmplId(String aptitudeTmplId)
			{
				this.aptitudeTmplId = aptitudeTmplId;
			}

			public String getAptitudeTmplPropId()
			{
				return aptitudeTmplPropId;
			}

			public void setAptitudeTmplPropId(String aptitudeTmplPropId)
			{
				this.aptitudeTmplPropId = aptitudeTmplPropId;
			}

			public String getAptitudeTmplPropValue()
			{
				return aptitudeTmplPropValue;
			}

			public void setAptitudeTmplPropValue(String aptitudeTmplPropValue)
			{
				this.aptitudeTmplPropValue = aptitudeTmplPropValue;
			}
		}
	}
}
