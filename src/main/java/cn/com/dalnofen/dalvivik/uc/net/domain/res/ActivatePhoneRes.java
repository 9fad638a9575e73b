/*
 * Response to phone activation carrying two coupon strings. The amount stays a string, so callers
 * must parse it before doing any arithmetic with it.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class ActivatePhoneRes extends BaseRes
{
	private String couponInd;
	private  String couponAmt;

	public String getCouponInd()
	{
		return couponInd;
	}

	public void setCouponInd(String couponInd)
	{
		this.couponInd = couponInd;
	}

	public String getCouponAmt()
	{
		return couponAmt;
	}

	public void setCouponAmt(String couponAmt)
	{
		this.couponAmt = couponAmt;
	}
}
