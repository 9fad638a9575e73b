/*
 * Response to a terminal information change: the BaseRes fields plus one check result string with
 * a plain getter and setter.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class TerminalInformationModifyRes extends BaseRes {

    private String checkResult;

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }
}
