/*
 * Holds the first-level categories; code and name are read-only, while the selected flag is the
 * only state the client changes, to mark which category the picker shows.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * 一级分类列表
 */
public class LeftCategoryListResponse extends BaseRes {

    private List<CategoryListBean> categoryList;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    /**
     * One first-level category.
     */
    public static class CategoryListBean {

        private String categoryCode;
        private String categoryName;
        /**
         * Client-side state: whether the picker shows this category as selected.
         */
        private boolean selected;

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Nothing here clears the other beans' flags, so keeping a single selection at a time is
         * up to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
