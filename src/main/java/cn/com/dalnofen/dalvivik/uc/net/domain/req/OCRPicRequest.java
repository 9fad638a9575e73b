package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Text recognition of an uploaded picture: url of the picture, type "01" ID card,
 * "02" business licence.
 */
public class OCRPicRequest extends BaseReq
{
	//图片地址
	private String url;

	//识别类型
	private String type;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
