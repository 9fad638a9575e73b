package cn.com.dalnofen.dalvivik.uc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import java.util.Map;

/**
 * Recognised text of a picture, keyed by the name of each recognised item.
 */
public class OCRPicResponse extends BaseRes
{
	//识别结果
	private Map<String, String> resultMap;

	public Map<String, String> getResultMap()
	{
		return resultMap;
	}

	public void setResultMap(Map<String, String> resultMap)
	{
		this.resultMap = resultMap;
	}
}
