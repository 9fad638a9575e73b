/*
 * Response holding a list of merchandise on top of BaseMerchResponse. The field newMerchListModel
 * is reached only through getMerchList and setMerchList, whose names differ from the field's.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.base.BaseMerchResponse;

import java.util.List;

public class NewMerchListRes extends BaseMerchResponse {

    private List<BaseMerchListBean> newMerchListModel;

    public List<BaseMerchListBean> getMerchList() {
        return newMerchListModel;
    }

    public void setMerchList(List<BaseMerchListBean> newMerchListModel) {
        this.newMerchListModel = newMerchListModel;
    }
}
