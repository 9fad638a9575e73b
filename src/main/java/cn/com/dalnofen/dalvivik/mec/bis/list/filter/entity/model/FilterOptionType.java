/*
 * Lists the kinds of filter option. Each kind carries a key string and a flag that marks whether
 * the options should be grouped by letter.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model;

public enum FilterOptionType {
    // 通用筛选条件分类
    TEA_SORT("categoryTuple"),
    TEA_SEED("propertyTupleList"),
    /**
     * BRAND is the only constant built with needLetter set to true; every other constant keeps
     * false.
     */
    BRAND("brandTupleList", true),
    /**
     * PRICE uses the no-argument constructor, so getKey returns null for it.
     */
    PRICE,
    // 特色条件分类
    PRODUCING_AREA("productionTupleList"),
    ODOR_TYPE("odorTupleList"),

    /**
     * 二级分类抽屉分类条件
     */
    SORT("classifyTupleList"),
    // 二级分类筛选条件
    SORT_GRID("categoryTupleList"),

    /**
     * 国家
     */
    COUNTRY("countryTupleList");


    private String key;
    /**
     * 判断品牌需要显示字母排序
     */
    private boolean needLetter = false;

    FilterOptionType() {

    }

    FilterOptionType(String key) {
        this.key = key;
    }

    FilterOptionType(String key, boolean needLetter) {
        this.key = key;
        this.needLetter = needLetter;
    }

    public String getKey() {
        return key;
    }

    /**
     * Enum constants are single shared instances, so this setter, like setNeedLetter, changes the
     * value for every user of the constant.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public boolean isNeedLetter() {
        return needLetter;
    }

    public void setNeedLetter(boolean needLetter) {
        this.needLetter = needLetter;
    }
}
