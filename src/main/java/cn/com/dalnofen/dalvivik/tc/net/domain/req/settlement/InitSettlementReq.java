/*
 * Carries a single storageKey through a plain setter and getter; it is null until set.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class InitSettlementReq extends BaseReq {
    private String storageKey;

    public String getStorageKey() {
        return storageKey;
    }

    public void setStorageKey(String storageKey) {
        this.storageKey = storageKey;
    }
}
