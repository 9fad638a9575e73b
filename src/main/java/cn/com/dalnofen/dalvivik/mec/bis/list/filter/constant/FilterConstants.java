/*
 * Labels and category codes shared by the filter lists; ALL_LABEL with CODE_ALL forms the all
 * option that loaders prepend and adapters return when nothing is selected.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.constant;

/**
 * 筛选条件常量类
 */
public class FilterConstants {
    public static final String ALL_LABEL = "全部";
    public static final String OTHER_LABEL = "其他";

    // 筛选用的分类代码
    public interface FilterCodes {
        String SOURCE_KEY = "YOUR_SOURCE_KEY";
        String CATEGORY_CODE_T01 = "C01T01";
        String CODE_E01 = "C01E01";
        String CODE_L0103 = "C01L0103";
        String CODE_L0104 = "C01L0104";
        String CODE_ALL = "CODE_ALL";// 全部条目
    }
}
