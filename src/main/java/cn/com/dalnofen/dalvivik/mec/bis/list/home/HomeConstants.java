/*
 * Holds the home list's view-type ids, span and paging sizes, banner interval and the top-bar fade
 * distance in dp.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home;

/**
 * ================================================
 * @Description: 首页Constants 常量类
 * ================================================
 */
public interface HomeConstants {

    /**
     * HomePresenter uses these type ids as RecycledViewPool keys when it caps how many views of
     * each type are kept.
     */
    int TYPE_TOP_ADS = 0;

    int TYPE_TOPIC = 1;

    int TYPE_BOTTOM_ADS = 3;

    int TYPE_PROMOTION_HEADER = 4;

    int TYPE_PROMOTION_ITEM = 5;

    int TYPE_RECOMMEND_HEADER = 6;

    int TYPE_RECOMMEND_ITEM = 7;

    /**
     * 促销布局单个item占用1列
     */
    int SPAN_PROMOTION = 1;

    /**
     * 主题标签布局单个Item占用整行列
     */
    int SPAN_FULL = 8;

    int SPAN_HALF = 1;

    /**
     * 每行元素个数
     */
    int ITEMS_PER_ROW = 4;

    /**
     * 推荐页每个item占用的列数
     */
    int SPAN_RECOMMEND = 1;

    /**
     * banner轮播间隔毫秒数
     */
    int BANNER_INTERVAL_MS = 3500;

    /**
     * 每次加载的个数
     */
    int MAX_ITEMS = 4;

    String CATEGORY_CODE = "T11";

    /**
     * HomeFragment converts this to pixels and uses it as the scroll distance over which the top
     * bar fades from transparent to opaque.
     */
    int TOP_ICON_SIZE_DP = 200;

    int SCROLL_THRESHOLD_DP = 120;

}
