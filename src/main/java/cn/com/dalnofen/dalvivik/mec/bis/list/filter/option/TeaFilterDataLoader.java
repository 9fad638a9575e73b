/*
 * Builds tea filter lists from a response whose category item is a list of tea categories, each
 * holding a category tuple plus property and brand tuples. The constructor parses that list once
 * and collects every category tuple; getOptions then picks a builder by option type, and each
 * builder passes tuples to buildOptions, which wraps them, optionally sorts by pinyin and prepends
 * the all option.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.option;

import android.support.annotation.Nullable;

import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterListItemModel;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterOptionType;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.MerchCategoryListRes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 茶叶筛选条目数据加载类
 */
public class TeaFilterDataLoader extends FilterOptionBase{

    private List<MerchCategoryListRes.TeaCategoryItem> teaCategoryItems;
    private List<Tuple<String,String>> sortTuples = new ArrayList<>();

    public TeaFilterDataLoader(MerchCategoryListRes response){
        super(response);
        Gson gson = new Gson();
        // Same Gson round trip as in the base class but read as a list; a null result becomes an
        // empty list, so the loops below never see null.
        teaCategoryItems = gson.fromJson(gson.toJson(response.getCategoryItem()),
                new TypeToken<List<MerchCategoryListRes.TeaCategoryItem>>(){}.getType());
        if(teaCategoryItems == null){
            teaCategoryItems = new ArrayList<>();
        }
        for(MerchCategoryListRes.TeaCategoryItem item : teaCategoryItems){
            sortTuples.add(item.getCategoryTuple());
        }
    }

    @Nullable
    private List<FilterListItemModel> buildSortOptions(){
        // Category tuples keep the response order, with no pinyin and no sorting.
        return buildOptions(false, sortTuples);
    }

    @Nullable
    private List<FilterListItemModel> buildSeedOptions(String firstCategory){
        List<Tuple<String,String>> propertyTupleList = null;
        for (MerchCategoryListRes.TeaCategoryItem teaCategoryItem : teaCategoryItems) {
            // The first tea category whose code equals firstCategory supplies the property tuples;
            // with no match the list stays null and buildOptions turns it into just the all
            // option.
            if (firstCategory.equals(teaCategoryItem.getCategoryTuple().getFirstValue())) {
                propertyTupleList = teaCategoryItem.getPropertyTupleList();
                break;
            }
        }
        return buildOptions(false, propertyTupleList);
    }

    @Nullable
    private List<FilterListItemModel> buildBrandOptions(String firstCategory){
        List<Tuple<String,String>> brandTupleList = new ArrayList<>();
        for (MerchCategoryListRes.TeaCategoryItem teaCategoryItem : teaCategoryItems) {
            // There is no break here, so if several categories share the code, the last one's
            // brand list is used.
            if (firstCategory.equals(teaCategoryItem.getCategoryTuple().getFirstValue())) {
                brandTupleList = teaCategoryItem.getBrandTupleList();
            }
        }
        return buildOptions(true, brandTupleList);
    }

    private List<FilterListItemModel> buildOptions(boolean needSort, List<Tuple<String, String>> brandTupleList) {
        // A null list is treated as empty, so the result is never null and holds at least the all
        // option.
        if (brandTupleList == null) {
            brandTupleList = new ArrayList<>();
        }
        // 将条目封装成筛选条目
        List<FilterListItemModel> brandOptions = new ArrayList<>();
        for(Tuple<String,String> tuple : brandTupleList){
            FilterListItemModel item;
            if(needSort) {
                String pinyin = toPinyinText(tuple.getSecondValue());
                item = new FilterListItemModel(tuple.getFirstValue(), tuple.getSecondValue(), pinyin);
            } else{
                item = new FilterListItemModel(tuple.getFirstValue(), tuple.getSecondValue());
            }
            brandOptions.add(item);
        }
        if(needSort) {
            sortByPinyin(brandOptions);
        }
        brandOptions.add(0,createAllOption());// 添加一个“全部”选项在列表首部

        return brandOptions;
    }

    public List<FilterListItemModel> getOptions(String firstCategory, FilterOptionType optionType){
        List<FilterListItemModel> options = null;
        // Any other option type returns null; TEA_SORT ignores firstCategory, while the other two
        // call equals on it and so need it non-null whenever there are categories.
        if(optionType == FilterOptionType.TEA_SORT) {
            options = buildSortOptions();
        }else if(optionType == FilterOptionType.TEA_SEED) {
            options = buildSeedOptions(firstCategory);
        }else if(optionType == FilterOptionType.BRAND) {
            options = buildBrandOptions(firstCategory);
        }
        return options;
    }
}
