package cn.com.dalnofen.dalvivik.uc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * Address of the Lakala loan page.
 */
public class GetLakalaUrlRes extends BaseRes
{
	//拉卡拉页面地址
	private String url;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
