/*
 * Response listing the shop-type choices as nested ShopTypeCode entries. The list is returned
 * exactly as stored, so it stays null when the reply leaves it out.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.res;

import java.io.Serializable;
import java.util.List;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * Terminal shop types offered at registration; each entry pairs a code id with its display value.
 */
public class ShopTypeListRes extends BaseRes {
    private List<ShopTypeCode> shopList;

    public List<ShopTypeCode> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopTypeCode> shopList) {
        this.shopList = shopList;
    }

    /**
     * Serializable, so a picked entry can travel whole in an Intent or Bundle extra. Its fields
     * are protected, so subclasses can read them directly.
     */
    public static class ShopTypeCode implements Serializable {
        protected String codeId;
        protected String codeValue;

        public String getCodeId() {
            return codeId;
        }

        public void setCodeId(String codeId) {
            this.codeId = codeId;
        }

        public String getCodeValue() {
            return codeValue;
        }

        public void setCodeValue(String codeValue) {
            this.codeValue = codeValue;
        }
    }
}
