/*
 * Holds the result of previewing an order: a storage key string and a list of failure groups. Each
 * group pairs one reason text with the names of every item that failed for that reason. Like the
 * other response beans, it only stores and returns what it is given, without copying or checks.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * ClassName	:PreviewOrderRes
 * ClassPath	:cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.PreviewOrderRes
 */

public class PreviewOrderRes extends BaseRes {

    private static final long serialVersionUID = -3252792471931381007L;

    /**
     * failedReasons : [{"failedContent":"商品已下柜","failedName":["金锅三件套","金锅两件套"]},{"failedContent":"商品已过期","failedName":["金锅40件套"]}]
     * storageKey : 86e929ace26d384b0a41a99743432f8e
     */

    private String storageKey;
    /**
     * One entry per reason, not per item. In the sample, two item names share the first reason, so
     * counting failed items means summing the failedName sizes (2 + 1 = 3), not taking this list's
     * size (2).
     */
    private List<FailedReasonsBean> failedReasons;

    public String getStorageKey() {
        return storageKey;
    }

    public void setStorageKey(String storageKey) {
        this.storageKey = storageKey;
    }

    public List<FailedReasonsBean> getFailedReasons() {
        return failedReasons;
    }

    public void setFailedReasons(List<FailedReasonsBean> failedReasons) {
        this.failedReasons = failedReasons;
    }

    /**
     * A reason text plus the item names it applies to; either may be null if the data omits it.
     */
    public static class FailedReasonsBean {
        /**
         * failedContent : 商品已下柜
         * failedName : ["金锅三件套","金锅两件套"]
         */

        private String failedContent;
        private List<String> failedName;

        public String getFailedContent() {
            return failedContent;
        }

        public void setFailedContent(String failedContent) {
            this.failedContent = failedContent;
        }

        public List<String> getFailedName() {
            return failedName;
        }

        public void setFailedName(List<String> failedName) {
            this.failedName = failedName;
        }
    }
}
