/*
 * Lists the finance products as one bean each, with texts for display and a status string that
 * decides what the product row allows. The list is the only top-level field, so callers reach
 * every product through getDlLklWhitelistApsDto and must handle a null or empty list.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import java.util.List;

/**
 * Finance products open to the company (Lakala white list).
 */
public class GetFinanceProductsRes extends BaseRes
{
	//金融产品列表
	private List<DlLklWhitelistApsDtoBean> dlLklWhitelistApsDto;

	public List<DlLklWhitelistApsDtoBean> getDlLklWhitelistApsDto()
	{
		return dlLklWhitelistApsDto;
	}

	public void setDlLklWhitelistApsDto(List<DlLklWhitelistApsDtoBean> dlLklWhitelistApsDto)
	{
		this.dlLklWhitelistApsDto = dlLklWhitelistApsDto;
	}

	public static class DlLklWhitelistApsDtoBean
	{
		private String productName;
		private String productBrief;
		private String productDesc;
		private String productProvider;
		//状态 0:无权限 1:开通 2:已开通
		private String status;

		public String getProductName()
		{
			return productName;
		}

		public void setProductName(String productName)
		{
			this.productName = productName;
		}

		public String getProductBrief()
		{
			return productBrief;
		}

		public void setProductBrief(String productBrief)
		{
			this.productBrief = productBrief;
		}

		public String getProductDesc()
		{
			return productDesc;
		}

		public void setProductDesc(String productDesc)
		{
			this.productDesc = productDesc;
		}

		public String getProductProvider()
		{
			return productProvider;
		}

		public void setProductProvider(String productProvider)
		{
			this.productProvider = productProvider;
		}

		/**
		 * Returns the raw code; compare it as a string, and note that a null status matches none
		 * of the three listed values.
		 */
		public String getStatus()
		{
			return status;
		}

		public void setStatus(String status)
		{
			this.status = status;
		}
	}

}
