/*
 * Loads the merchandise category list for a category code through the loader model and reports the
 * result to the filter view. It also reads the filter options for each category from the bundled
 * filterItems.json asset. onResult builds a request with the current API token. Its callback
 * brackets the load with show-dialog and dismiss-dialog interactions and passes either the
 * response or the failure message to the view. getFilterOptions parses the whole asset on every
 * call and falls back from the exact code to a wildcard key.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.presenter;

import android.content.Context;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.category.FilterCategoryLoader;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.contract.FilterContract;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterOptionModel;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.MerchCategoryListReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.MerchCategoryListRes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MerchFilterPresenter
        extends BaseDalvivikPresenter<FilterContract.FilterView, FilterCategoryLoader>
        implements FilterContract.StringCallback {

    public static final int DEFAULT_TYPE = 2;

    @Override
    public void onResult(String result) {

        // The token is read from the MerchApiProvider singleton when the request is built, so each
        // load carries whatever token is current at that moment.
        MerchCategoryListReq filterReq = new MerchCategoryListReq();
        filterReq.setToken(MerchApiProvider.getInstance().getToken());
        filterReq.setMerchCategoryCode(result);

        model.loadFilterCategories(filterReq, new ResultCallback() {
            @Override
            protected void onSuccess(BaseRes response) {
                // The cast assumes the loader delivers a MerchCategoryListRes; any other BaseRes
                // subtype throws ClassCastException here.
                handleCategories((MerchCategoryListRes)response);
            }

            @Override
            protected void onFailure(String code, String msg) {
                view.onLoadFailed(msg);
            }

            protected void handleCategories(MerchCategoryListRes response) {
                view.onCategoriesLoaded(response);
            }

            @Override
            public void onStart() {
                super.onStart();
                // This is paired with the dismissDialog interaction in onComplete, which hides the
                // dialog again.
                view.processInteract(ViewContract.ViewAction.showDialog, null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            }
        });
    }

    /**
     * 获取条件列表
     */
    private Map<String, List<FilterOptionModel>> readFilterItems(Context context) {
        // The asset is opened and parsed on every call, with no caching; try-with-resources closes
        // both the reader and the stream.
        try (InputStream ins = context.getResources().getAssets().open("filterItems.json");
             InputStreamReader reader = new InputStreamReader(ins, "utf-8")) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, List<FilterOptionModel>>>(){}.getType();
            Map<String, List<FilterOptionModel>> configMap = gson.fromJson(reader, type);
            return configMap;
        } catch (IOException e) {
            // An IOException, such as a missing asset, ends in the null return below, which
            // getFilterOptions turns into an empty list.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 按类别代码获取json文件中的筛选项
     */
    public List<FilterOptionModel> getFilterOptions(Context context, String categoryCode) {
        Map<String, List<FilterOptionModel>> fullMap = readFilterItems(context);
        if (fullMap == null) {
            return new ArrayList<>();
        }
        List<FilterOptionModel> items;
        items = fullMap.get(categoryCode);
        // Example: a code "010203" with no exact entry is retried as "0102*". When no exact key
        // exists, the code needs at least two characters, since a shorter one makes substring
        // throw StringIndexOutOfBoundsException.
        if (items == null) {
            /*若没有找到，则去掉代码最后两位并加上*作为通配代码查找*/
            items = fullMap.get(categoryCode.substring(0, categoryCode.length() - 2) + "*");
        }
        if (items == null) {
            return new ArrayList<>();
        }
        return items;
    }

}
