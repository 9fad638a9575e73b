/*
 * Holds one entry of the list filter: its title, its content as a string pair, and the
 * FilterOptionType that says which filter it belongs to. A PriceType selects the set of price
 * ranges to offer. Instances are Serializable, so they can travel in a Bundle or Intent.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model;

import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;

import java.io.Serializable;

public class FilterOptionModel implements Serializable {
    /**
     * 筛选条目标题
     */
    private String optionTitle;
    /**
     * 筛选条目的内容
     */
    private Tuple<String, String> optionContent;
    /**
     * 筛选条目筛选项对应的类型
     */
    private FilterOptionType optionType;

    /**
     * 价格筛选条件对应的区间
     */
    private PriceType priceType = PriceType.TYPE_B;

    /**
     * The constructor does not take priceType, so every new model uses TYPE_B until setPriceType
     * is called.
     */
    public FilterOptionModel(FilterOptionType optionType, String optionTitle, Tuple<String,String> content) {
        this.optionType = optionType;
        this.optionTitle = optionTitle;
        this.optionContent = content;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public Tuple<String, String> getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(Tuple<String, String> optionContent) {
        this.optionContent = optionContent;
    }

    public FilterOptionType getOptionType() {
        return optionType;
    }

    public void setOptionType(FilterOptionType optionType) {
        this.optionType = optionType;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }
}
