/*
 * Response to adding or modifying an invoice: the base response fields plus checkResult, a pair of
 * strings that comes back from both the add and edit endpoints.
 */
package cn.com.dalnofen.dalvivik.ic.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;

public class AddModifyInvoiceRes extends BaseRes {
    private Tuple<String, String> checkResult;

    public Tuple<String, String> getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(Tuple<String, String> checkResult) {
        this.checkResult = checkResult;
    }
}
