package cn.com.dalnofen.dalvivik.acc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;

/**
 * Result of the first-step parameter check. On failure checkResult names the field (first value)
 * and carries the message (second value); on success companyName is the dealer behind the
 * invitation code, if any.
 */
public class ValidateInvitationRes extends BaseRes {
    private Tuple<String, String> checkResult;
    private String companyName;

    public Tuple<String, String> getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(Tuple<String, String> checkResult) {
        this.checkResult = checkResult;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
