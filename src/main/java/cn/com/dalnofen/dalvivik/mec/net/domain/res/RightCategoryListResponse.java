/*
 * Holds the second-level categories together with the common prefix of their icon urls. Each child
 * has a read-only code and name, plus an icon path and a selected flag that the client may change.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * 二级分类列表
 */
public class RightCategoryListResponse extends BaseRes {

    /**
     * Prefix of the children's icon urls.
     */
    private String baseImgStr;
    private List<ChildrenBean> children;

    public String getBaseImgStr() {
        return baseImgStr;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * One second-level category.
     */
    public static class ChildrenBean {

        private String categoryCode;
        private String categoryName;
        /**
         * Relative to baseImgStr as received.
         */
        private String categoryUrl;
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

        public String getCategoryUrl() {
            return categoryUrl;
        }

        /**
         * Replaces the stored path, so the note that it is relative to baseImgStr holds only until
         * this is called.
         */
        public void setCategoryUrl(String categoryUrl) {
            this.categoryUrl = categoryUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
