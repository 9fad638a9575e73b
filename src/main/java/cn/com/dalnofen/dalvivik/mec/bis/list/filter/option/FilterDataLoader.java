/*
 * Turns the category response into filter list items for one first-level category code, optionally
 * sorted by pinyin initial, with an all option at the head.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.option;

import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterListItemModel;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.MerchCategoryListRes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选项选项管理类，用于对应用场景加载筛选条目数据
 */
public class FilterDataLoader extends FilterOptionBase{

    public FilterDataLoader(MerchCategoryListRes response){
        super(response);
    }

    public List<FilterListItemModel> loadOptions(String firstCategory, boolean needSort){
        Gson gson = new Gson();
        // Gson round trip: getCategoryItem is serialized to JSON and parsed back as a map from
        // code to code-name tuples, redone on every call.
        Map<String, List<Tuple<String, String>>> map = gson.fromJson(gson.toJson(categoryResponse.getCategoryItem()),
                new TypeToken<Map<String, List<Tuple<String,String>>>>(){}.getType());
        List<Tuple<String, String>> tuples = map.get(firstCategory);

        // An absent key gives null rather than a list holding only the all option.
        if(tuples == null) return null;

        List<FilterListItemModel> options = new ArrayList<>();// 将要获取的条目内容类
        FilterListItemModel modelItem;
        for(Tuple<String, String> tuple : tuples){
            if(needSort) {
                // Pinyin is built only when sorting, since sortByPinyin reads it.
                String firstText = toPinyinText(tuple.getSecondValue());// 将名称的中文转化为拼音
                modelItem = new FilterListItemModel(tuple.getFirstValue(), tuple.getSecondValue(), firstText);
            }else{
                modelItem = new FilterListItemModel(tuple.getFirstValue(), tuple.getSecondValue());
            }
            options.add(modelItem);
        }
        // Sorting runs before the all option is inserted at index 0, so that option stays first
        // whatever its pinyin.
        if(needSort) {
            sortByPinyin(options);
        }
        // 在条目列表的头部添加一个全部选项
        options.add(0,createAllOption());

        return options;
    }

    /**
     * Plain conversion in input order: no pinyin, no sorting and no all option, unlike
     * loadOptions.
     */
    public List<FilterListItemModel> toOptions(List<Tuple<String, String>> categoryItems){
        List<FilterListItemModel> options = new ArrayList<>();
        for(Tuple<String, String> tuple : categoryItems){
            options.add(new FilterListItemModel(tuple.getFirstValue(), tuple.getSecondValue()));
        }
        return options;
    }
}
