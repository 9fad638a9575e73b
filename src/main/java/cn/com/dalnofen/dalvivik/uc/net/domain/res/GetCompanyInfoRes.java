/*
 * Response describing a company and its account: id, name, type, terminal type, user account,
 * three boolean flags, registration and purchase area codes with names, and an assist-purchase
 * switch. Everything is a plain field with a getter and setter and no logic. Fields and accessors
 * are interleaved, so the purchase-area and switch fields sit mid-class beside their own
 * accessors.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class GetCompanyInfoRes extends BaseRes
{
	private String companyId;
	private String companyName;
	private String companyType;
	private String terminalType;
	private String userAcct;
	/**
	 * Boolean fields default to false when never set, so a missing flag reads as off.
	 */
	private boolean dalvivikWalletFlag;
	private boolean dalvivikFinanceFlag;
	private boolean shopManageFlag;//是否商家老板用户

	//经销商注册所在区CODE
	private String regDistrict;
	//经销商注册所在区名称
	private String regAreaName;
	//经销商采购所在区code
	private String purchaseAreaCode;
	/**
	 * This purchase-area pair is independent of the registration pair, and nothing ties the two
	 * together.
	 */
	public String getPurchaseAreaCode()
	{
		return purchaseAreaCode;
	}
	public void setPurchaseAreaCode(String purchaseAreaCode)
	{
		this.purchaseAreaCode = purchaseAreaCode;
	}

	//经销商采购所在区名称
	private String purchaseAreaName;
	public String getPurchaseAreaName()
	{
		return purchaseAreaName;
	}
	public void setPurchaseAreaName(String purchaseAreaName)
	{
		this.purchaseAreaName = purchaseAreaName;
	}

	//协同采购开关
	private String assistPurchaseSwitch;

	/**
	 * The switch is a string rather than a boolean like the flags, so callers must compare its
	 * value instead of testing it directly.
	 */
	public String getAssistPurchaseSwitch()
	{
		return assistPurchaseSwitch;
	}

	public void setAssistPurchaseSwitch(String assistPurchaseSwitch)
	{
		this.assistPurchaseSwitch = assistPurchaseSwitch;
	}

	public String getUserAcct()
	{
		return userAcct;
	}

	public void setUserAcct(String userAcct)
	{
		this.userAcct = userAcct;
	}

	public String getTerminalType()
	{
		return terminalType;
	}

	public void setTerminalType(String terminalType)
	{
		this.terminalType = terminalType;
	}

	/**
	 * Code and name are separate strings that nothing keeps in step, so update both together.
	 */
	public String getRegDistrict()
	{
		return regDistrict;
	}

	public void setRegDistrict(String regDistrict)
	{
		this.regDistrict = regDistrict;
	}

	public String getRegAreaName()
	{
		return regAreaName;
	}

	public void setRegAreaName(String regAreaName)
	{
		this.regAreaName = regAreaName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyType() {
		return companyType;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	/**
	 * Boolean accessors use the is prefix instead of get.
	 */
	public boolean isShopManageFlag() {
		return shopManageFlag;
	}

	public void setShopManageFlag(boolean shopManageFlag) {
		this.shopManageFlag = shopManageFlag;
	}

	public boolean isDalvivikFinanceFlag() {
		return dalvivikFinanceFlag;
	}

	public void setDalvivikFinanceFlag(boolean dalvivikFinanceFlag) {
		this.dalvivikFinanceFlag = dalvivikFinanceFlag;
	}

	public boolean isDalvivikWalletFlag() {
		return dalvivikWalletFlag;
	}

	public void setDalvivikWalletFlag(boolean dalvivikWalletFlag) {
		this.dalvivikWalletFlag = dalvivikWalletFlag;
	}
}
