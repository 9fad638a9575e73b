/*
 * Standalone upload result that does not extend BaseRes: a description, a numeric code, and a
 * model holding picture URLs.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.res;

import java.util.List;

public class UploadPicNewResponse
{
	private String description;
	private int code;
	private Model model;

	public static class Model
	{
		private List<String> picUrlList;
		private String success;
	}
}
