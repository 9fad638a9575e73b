/*
 * Carries the filter choices the user has made for a merchandise list. It holds the current
 * category code and name, the code of the left category, an optional price range kept as text, and
 * one string pair for each tuple-based filter. It has a no-argument constructor and a plain getter
 * and setter for each field, so any field may be null when it was never chosen. It is
 * Serializable, so it can be passed between screens as a whole.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model;

import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;

import java.io.Serializable;

public class MerchFilterDto implements Serializable {
    /**
     * categoryCode and categoryName identify the category being listed, as opposed to
     * leftCategoryCode below.
     */
    private String categoryCode;
    private String categoryName;

    /**
     * This is the code of the left category, which is kept apart from categoryCode so both levels
     * can be carried at once.
     */
    private String leftCategoryCode;

    /**
     * 筛选项-最低价格
     */
    private String lowPrice;

    /**
     * 筛选项-最高价格
     */
    private String highPrice;

    /**
     * 筛选项-茶类
     */
    private Tuple<String, String> teaSort;
    /**
     * 筛选项-茶种
     */
    private Tuple<String, String> teaSeed;
    /**
     * 筛选项-国家
     */
    private Tuple<String, String> country;
    /**
     * 筛选项-产区
     */
    private Tuple<String, String> productArea;
    /**
     * 筛选项-香型
     */
    private Tuple<String, String> odor;
    /**
     * 筛选项-品牌
     */
    private Tuple<String, String> brand;
    /**
     * 筛选项-分类
     */
    private Tuple<String, String> sort;

    /**
     * Every field starts as null. Callers fill in only the filters that are active.
     */
    public MerchFilterDto() {
    }

    public String getLeftCategoryCode() {
        return leftCategoryCode;
    }

    public void setLeftCategoryCode(String leftCategoryCode) {
        this.leftCategoryCode = leftCategoryCode;
    }


    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The price bounds are stored exactly as given and are never parsed here. A bound that was not
     * set stays null.
     */
    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }


    public Tuple<String, String> getTeaSort() {
        return teaSort;
    }

    public void setTeaSort(Tuple<String, String> teaSort) {
        this.teaSort = teaSort;
    }

    public Tuple<String, String> getTeaSeed() {
        return teaSeed;
    }

    public void setTeaSeed(Tuple<String, String> teaSeed) {
        this.teaSeed = teaSeed;
    }

    public Tuple<String, String> getCountry() {
        return country;
    }

    public void setCountry(Tuple<String, String> country) {
        this.country = country;
    }

    public Tuple<String, String> getProductArea() {
        return productArea;
    }

    public void setProductArea(Tuple<String, String> productArea) {
        this.productArea = productArea;
    }

    public Tuple<String, String> getOdor() {
        return odor;
    }

    public void setOdor(Tuple<String, String> odor) {
        this.odor = odor;
    }

    public Tuple<String, String> getBrand() {
        return brand;
    }

    public void setBrand(Tuple<String, String> brand) {
        this.brand = brand;
    }

    public Tuple<String, String> getSort() {
        return sort;
    }

    public void setSort(Tuple<String, String> sort) {
        this.sort = sort;
    }

    /**
     * Prints every field except leftCategoryCode. A null field is printed as the text null.
     */
    @Override
    public String toString() {
        return "MerchFilterDto{" +
                "categoryCode='" + categoryCode + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", lowPrice='" + lowPrice + '\'' +
                ", highPrice='" + highPrice + '\'' +
                ", teaSort=" + teaSort +
                ", teaSeed=" + teaSeed +
                ", country=" + country +
                ", productArea=" + productArea +
                ", odor=" + odor +
                ", brand=" + brand +
                ", sort=" + sort +
                '}';
    }
}
