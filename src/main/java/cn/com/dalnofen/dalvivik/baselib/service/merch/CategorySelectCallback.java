/*
 * Lets code holding the procurement Fragment switch it to a category by casting the Fragment to
 * this type.
 */
package cn.com.dalnofen.dalvivik.baselib.service.merch;

import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;

/**
 * 分类页切换到指定分类
 */
public interface CategorySelectCallback {
    void onCategorySelected(CategoryDto category);
}
