/*
 * Extends the phone activation request with one more string, valCode, sent alongside the inherited
 * fields.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.req;

public class ActiveNewPhoneReq extends  ActivatePhoneReq
{
	private String valCode;
	public String getValCode()
	{
		return valCode;
	}

	public void setValCode(String valCode)
	{
		this.valCode = valCode;
	}
}
