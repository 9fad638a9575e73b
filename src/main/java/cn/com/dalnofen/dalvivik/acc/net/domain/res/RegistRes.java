/*
 * Registration response that adds two fields to BaseRes: a check result stored as a Tuple of two
 * strings, and a company id string. Both are set and read through plain accessors with no checks,
 * so either may be null.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;

public class RegistRes extends BaseRes {
    private Tuple<String, String> checkResult;
    private String companyId;

    public Tuple<String, String> getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(Tuple<String, String> checkResult) {
        this.checkResult = checkResult;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
