/*
 * Shared helpers for the loaders: it holds the category response, builds the all option, converts
 * Chinese names to pinyin, sorts items by pinyin initial and lazily extracts the tuple list stored
 * under categoryTupleList. Subclasses read categoryResponse directly, since the field is
 * package-private.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.option;

import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.constant.FilterConstants;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterListItemModel;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.MerchCategoryListRes;
import cn.com.dalnofen.dalvivik.mec.helper.TextHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 条件选项基本类
 */
public class FilterOptionBase {

    MerchCategoryListRes categoryResponse;
    private List<Tuple<String,String>> categoryTuples;

    FilterOptionBase(final MerchCategoryListRes categoryResponse) {
        this.categoryResponse = categoryResponse;
    }

    FilterListItemModel createAllOption() {
        // The all option carries pinyin so the letter logic in ListFilterAdapter can read it like
        // any other row.
        String firstText = toPinyinText(FilterConstants.ALL_LABEL);
        return new FilterListItemModel(FilterConstants.FilterCodes.CODE_ALL, FilterConstants.ALL_LABEL, firstText);
    }

    /**
     * 将中文文本转为拼音文本
     */
    String toPinyinText(String text) {
        String result = "";
        char[] chars = text.toCharArray();
        for (char char1 : chars) {
            // Chars from 0x3400 to 0x9FBB are replaced by Pinyin.toPinyin output, and anything
            // else, such as digits or Latin letters, is copied, so "A1" stays "A1" and empty text
            // gives "".
            if (char1 >= 0x3400 && char1 <= 0x9FBB) {
                result += com.github.promeg.pinyinhelper.Pinyin.toPinyin(char1); // 把汉字转为拼音
            } else {
                result += char1;// 把非汉字的直接添加
            }
        }
        return result;
    }

    /**
     * 对条目列表进行排序，按拼音首字母升序
     *
     */
    void sortByPinyin(List<FilterListItemModel> options) {
        // Only the first letter is compared, and Collections.sort is stable, so items sharing an
        // initial keep their incoming order; e.g. initials C, A, C sort to A, C, C with the two C
        // items in their original order. Pinyin must be set on every item.
        Collections.sort(options, (o1, o2) -> {
            String letter1 = TextHelper.firstLetter(o1.getPinyin()).toUpperCase();
            String letter2 = TextHelper.firstLetter(o2.getPinyin()).toUpperCase();
            char currentLetter1 = letter1.charAt(0);
            char currentLetter2 = letter2.charAt(0);
            return currentLetter1 - currentLetter2;
        });
    }

    public List<Tuple<String,String>> getCategoryTuples(){
        // Cached after the first successful lookup; if the key is absent the field stays null and
        // the conversion repeats on the next call.
        if(categoryTuples == null){
            Gson gson = new Gson();
            Map<String, List<Tuple<String, String>>> map = gson.fromJson(gson.toJson(categoryResponse.getCategoryItem()),
                    new TypeToken<Map<String, List<Tuple<String, String>>>>(){}.getType());
            categoryTuples = map.get("categoryTupleList");
        }
        return this.categoryTuples;
    }
}
