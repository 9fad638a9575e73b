package cn.com.dalnofen.dalvivik.oc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * Response of the live search suggestions: the keyword the suggestions were made for and the
 * matching texts.
 */
public class OrderReactiveSearchRes extends BaseRes {

    /**
     * 本次匹配所用的关键字
     */
    private String keyword;
    private List<String> matchedList;

    public String getKeyword() {
        return keyword;
    }

    public List<String> getMatchedList() {
        return matchedList;
    }
}
