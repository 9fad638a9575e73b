/*
 * Callback shapes for the filter screen: a single-string result, and a view that receives the
 * loaded category response or an error message.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.contract;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.MerchCategoryListRes;

public interface FilterContract {
    interface StringCallback{
        void onResult(String s);
    }
    interface FilterView extends ViewContract.BaseView{
        void onCategoriesLoaded(MerchCategoryListRes res);
        void onLoadFailed(String error);
    }
}
