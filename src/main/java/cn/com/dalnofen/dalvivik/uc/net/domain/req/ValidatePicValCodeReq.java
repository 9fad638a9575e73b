/*
 * Request adding one string, picValCode, to BaseReq through plain accessors.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class ValidatePicValCodeReq extends BaseReq
{
	private String picValCode;

	public String getPicValCode()
	{
		return picValCode;
	}

	public void setPicValCode(String picValCode)
	{
		this.picValCode = picValCode;
	}
}
