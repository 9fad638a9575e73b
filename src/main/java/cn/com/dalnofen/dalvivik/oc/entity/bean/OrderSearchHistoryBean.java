/*
 * Recycler item that holds one history keyword. Its view type is not fixed here; it is asked of
 * OrderSearchItemFactory by double dispatch through type.
 */
package cn.com.dalnofen.dalvivik.oc.entity.bean;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.oc.factory.OrderSearchItemFactory;

/**
 * One search-history row of the order search page.
 */
public class OrderSearchHistoryBean extends TypeResolver<OrderSearchItemFactory> {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Passes itself so that the factory chooses the history row type. The factory's answer, not
     * this class, decides the layout.
     */
    @Override
    public int type(OrderSearchItemFactory factory) {
        return factory.getHistoryType(this);
    }
}
