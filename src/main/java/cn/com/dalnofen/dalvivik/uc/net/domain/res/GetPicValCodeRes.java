/*
 * Response carrying one picture validation code string, read and written through plain accessors
 * on top of BaseRes.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class GetPicValCodeRes extends BaseRes
{
	private String picValCode             ;

	public String getPicValCode()
	{
		return picValCode;
	}

	public void setPicValCode(String picValCode)
	{
		this.picValCode = picValCode;
	}
}
