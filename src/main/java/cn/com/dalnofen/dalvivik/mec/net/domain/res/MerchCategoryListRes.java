/*
 * Response describing merchandise category filters: categoryCode selects the category, and
 * categoryItem carries the filter options for it. The nested classes are the possible shapes of
 * those options. Each extends BaseCategoryItem, which holds a brand list, and adds lists of Tuple
 * pairs such as classification, origin, aroma or variety. Every Tuple pairs a display name with
 * its code, so a picked filter's code can be sent back in a later query. Because categoryItem is
 * typed as Object, a caller must know from the category which nested class to cast to or convert
 * into.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;

import java.io.Serializable;
import java.util.List;

public class MerchCategoryListRes extends BaseRes {
    /**
     * 分类标识，参数为0为所有商品，参数为... 01查酒水饮料 02查食品 03.查日常用品 04.查家用电器 05.查五金
     */
    private String categoryCode;
    /**
     * 所有商品参数
     */
    private Object categoryItem;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * Returns whatever was stored, with no type check. A caller casts it to the nested class
     * matching categoryCode, and a wrong guess fails with ClassCastException at the cast site.
     */
    public Object getCategoryItem() {
        return categoryItem;
    }

    /**
     * Accepts any object, so nothing here ties the stored value to categoryCode; keeping the two
     * consistent is the caller's job.
     */
    public void setCategoryItem(Object categoryItem) {
        this.categoryItem = categoryItem;
    }

    /**
     * Shared base for every category option set. It implements Serializable, so subclasses can
     * travel inside an Intent or Bundle as long as their Tuple contents are serializable too.
     */
    public static class BaseCategoryItem implements Serializable {
        /**
         * 品牌-tuple_品牌名称-品牌代码
         */
        private List<Tuple<String, String>> brandTupleList;

        public List<Tuple<String, String>> getBrandTupleList() {
            return brandTupleList;
        }

        public void setBrandTupleList(List<Tuple<String, String>> brandTupleList) {
            this.brandTupleList = brandTupleList;
        }
    }

    /**
     * Options for this category: a classification list and a country-of-origin list on top of the
     * inherited brands. Both lists use name-code Tuples.
     */
    public static class BeerCategoryItem extends BaseCategoryItem {
        /**
         * 分类
         */
        private List<Tuple<String, String>> classifyTupleList;
        /**
         * 产地
         */
        private List<Tuple<String, String>> countryTupleList;

        public List<Tuple<String, String>> getClassifyTupleList() {
            return classifyTupleList;
        }

        public void setClassifyTupleList(List<Tuple<String, String>> classifyTupleList) {
            this.classifyTupleList = classifyTupleList;
        }

        public List<Tuple<String, String>> getCountryTupleList() {
            return countryTupleList;
        }

        public void setCountryTupleList(List<Tuple<String, String>> countryTupleList) {
            this.countryTupleList = countryTupleList;
        }
    }

    /**
     * Adds a production-origin list to the brands, where each Tuple is origin name then origin
     * code.
     */
    public static class WineCategoryItem extends BaseCategoryItem {
        /**
         * 产地tuple 产地名-产地代码
         */
        private List<Tuple<String, String>> productionTupleList;

        public List<Tuple<String, String>> getProductionTupleList() {
            return productionTupleList;
        }

        public void setProductionTupleList(List<Tuple<String, String>> productionTupleList) {
            this.productionTupleList = productionTupleList;
        }
    }

    /**
     * Differs from its siblings: categoryTuple is a single Tuple rather than a list, so only one
     * picking-season pair is held. Flavours sit in propertyTupleList.
     */
    public static class TeaCategoryItem extends BaseCategoryItem {
        /**
         * 采摘季节
         */
        private Tuple<String, String> categoryTuple;
        /**
         * 口味
         */
        private List<Tuple<String, String>> propertyTupleList;

        /**
         * Returns the one season pair, or null if none was set; there is no list to iterate.
         */
        public Tuple<String, String> getCategoryTuple() {
            return categoryTuple;
        }

        public void setCategoryTuple(Tuple<String, String> categoryTuple) {
            this.categoryTuple = categoryTuple;
        }

        public List<Tuple<String, String>> getPropertyTupleList() {
            return propertyTupleList;
        }

        public void setPropertyTupleList(List<Tuple<String, String>> propertyTupleList) {
            this.propertyTupleList = propertyTupleList;
        }
    }

    /**
     * Adds aroma-type options to the inherited brand list.
     */
    public static class SpiritCategoryItem extends BaseCategoryItem {
        /**
         * 香型
         */
        private List<Tuple<String, String>> odorTupleList;

        public List<Tuple<String, String>> getOdorTupleList() {
            return odorTupleList;
        }

        public void setOdorTupleList(List<Tuple<String, String>> odorTupleList) {
            this.odorTupleList = odorTupleList;
        }
    }

    /**
     * Adds a list of grain varieties as name-code Tuples.
     */
    public static class GrainCategoryItem extends BaseCategoryItem {
        /**
         * 品种
         */
        private List<Tuple<String, String>> categoryTupleList;

        public List<Tuple<String, String>> getCategoryTupleList() {
            return categoryTupleList;
        }

        public void setCategoryTupleList(List<Tuple<String, String>> categoryTupleList) {
            this.categoryTupleList = categoryTupleList;
        }
    }

    /**
     * Adds a name list for non-staple foods, with the same field name and shape as the other
     * variety-style items.
     */
    public static class NonStapleCategoryItem extends BaseCategoryItem {
        /**
         * 名称
         */
        private List<Tuple<String, String>> categoryTupleList;

        public List<Tuple<String, String>> getCategoryTupleList() {
            return categoryTupleList;
        }

        public void setCategoryTupleList(List<Tuple<String, String>> categoryTupleList) {
            this.categoryTupleList = categoryTupleList;
        }
    }

    /**
     * Holds drink varieties in the same shape as the grain and hardware items.
     */
    public static class DrinksCategoryItem extends BaseCategoryItem {
        /**
         * 品种
         */
        private List<Tuple<String, String>> categoryTupleList;

        public List<Tuple<String, String>> getCategoryTupleList() {
            return categoryTupleList;
        }

        /**
         * The setter is named setCategoryTupleListt while the getter is getCategoryTupleList; code
         * that fills this class must call the setter by this exact name.
         */
        public void setCategoryTupleListt(List<Tuple<String, String>> categoryTupleList) {
            this.categoryTupleList = categoryTupleList;
        }
    }

    /**
     * Adds daily-use product varieties as name-code Tuples.
     */
    public static class DailyUsedCategoryItem extends BaseCategoryItem {
        /**
         * 品种
         */
        private List<Tuple<String, String>> categoryTupleList;

        public List<Tuple<String, String>> getCategoryTupleList() {
            return categoryTupleList;
        }

        public void setCategoryTupleList(List<Tuple<String, String>> categoryTupleList) {
            this.categoryTupleList = categoryTupleList;
        }
    }

    /**
     * Adds hardware product varieties as name-code Tuples.
     */
    public static class HardwareCategoryItem extends BaseCategoryItem {
        /**
         * 品种
         */
        private List<Tuple<String, String>> categoryTupleList;

        public List<Tuple<String, String>> getCategoryTupleList() {
            return categoryTupleList;
        }

        public void setCategoryTupleList(List<Tuple<String, String>> categoryTupleList) {
            this.categoryTupleList = categoryTupleList;
        }
    }

    /**
     * Adds electrical appliance varieties as name-code Tuples.
     */
    public static class ElectricCategoryItem extends BaseCategoryItem {
        /**
         * 品种
         */
        private List<Tuple<String, String>> categoryTupleList;

        public List<Tuple<String, String>> getCategoryTupleList() {
            return categoryTupleList;
        }

        public void setCategoryTupleList(List<Tuple<String, String>> categoryTupleList) {
            this.categoryTupleList = categoryTupleList;
        }
    }

    /**
     * Declares its own brandTupleList, which hides the base class field, and overrides both
     * accessors. Values set through these methods therefore land in the subclass field, while the
     * field inherited from BaseCategoryItem stays null.
     */
    public static class YellowWineItem extends BaseCategoryItem {
        /**
         * 品牌
         */
        private List<Tuple<String, String>> brandTupleList;

        @Override
        public List<Tuple<String, String>> getBrandTupleList() {
            return brandTupleList;
        }

        @Override
        public void setBrandTupleList(List<Tuple<String, String>> brandTupleList) {
            this.brandTupleList = brandTupleList;
        }

        /**
         * Prints only the subclass brand list, the same one the overridden getter returns.
         */
        @Override
        public String toString() {
            return "YellowWineItem{" +
                    "brandTupleList=" + brandTupleList +
                    '}';
        }
    }

    /**
     * Same hidden-field arrangement as YellowWineItem: the brand list lives in this class's own
     * field, and the overridden accessors read and write that field.
     */
    public static class HealthWineItem extends BaseCategoryItem {
        /**
         * 品牌
         */
        private List<Tuple<String, String>> brandTupleList;

        @Override
        public List<Tuple<String, String>> getBrandTupleList() {
            return brandTupleList;
        }

        @Override
        public void setBrandTupleList(List<Tuple<String, String>> brandTupleList) {
            this.brandTupleList = brandTupleList;
        }
    }

    /**
     * Combines a variety list with its own brand list, which hides the inherited one, so both
     * accessor pairs work on fields declared here.
     */
    public static class OthersCategoryItem extends BaseCategoryItem {
        /**
         * 品种
         */
        private List<Tuple<String, String>> categoryTupleList;
        /**
         * A field that hides BaseCategoryItem's brandTupleList; the overridden getter and setter
         * below are the only path to it.
         */
        private List<Tuple<String, String>> brandTupleList;

        public List<Tuple<String, String>> getCategoryTupleList() {
            return categoryTupleList;
        }

        public void setCategoryTupleList(List<Tuple<String, String>> categoryTupleList) {
            this.categoryTupleList = categoryTupleList;
        }

        @Override
        public List<Tuple<String, String>> getBrandTupleList() {
            return brandTupleList;
        }

        @Override
        public void setBrandTupleList(List<Tuple<String, String>> brandTupleList) {
            this.brandTupleList = brandTupleList;
        }

        /**
         * Prints both subclass lists, including the hiding brand field rather than the inherited
         * one.
         */
        @Override
        public String toString() {
            return "OthersCategoryItem{" +
                    "categoryTupleList=" + categoryTupleList +
                    ", brandTupleList=" + brandTupleList +
                    '}';
        }
    }

    /**
     * Same hidden brand field pattern as YellowWineItem and HealthWineItem.
     */
    public static class FruitWineItem extends BaseCategoryItem {
        /**
         * 品牌
         */
        private List<Tuple<String, String>> brandTupleList;

        @Override
        public List<Tuple<String, String>> getBrandTupleList() {
            return brandTupleList;
        }

        @Override
        public void setBrandTupleList(List<Tuple<String, String>> brandTupleList) {
            this.brandTupleList = brandTupleList;
        }

        @Override
        public String toString() {
            return "FruitWineItem{" +
                    "brandTupleList=" + brandTupleList +
                    '}';
        }
    }

    /**
     * Same option shape as BeerCategoryItem: a classification list and a country-of-origin list
     * added to the inherited brands.
     */
    public static class ForeignWineCategoryItem extends BaseCategoryItem {
        /**
         * 分类
         */
        private List<Tuple<String, String>> classifyTupleList;
        /**
         * 产地
         */
        private List<Tuple<String, String>> countryTupleList;

        public List<Tuple<String, String>> getClassifyTupleList() {
            return classifyTupleList;
        }

        public void setClassifyTupleList(List<Tuple<String, String>> classifyTupleList) {
            this.classifyTupleList = classifyTupleList;
        }

        public List<Tuple<String, String>> getCountryTupleList() {
            return countryTupleList;
        }

        public void setCountryTupleList(List<Tuple<String, String>> countryTupleList) {
            this.countryTupleList = countryTupleList;
        }
    }
}
