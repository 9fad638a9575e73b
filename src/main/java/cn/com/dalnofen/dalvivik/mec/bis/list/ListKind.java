package cn.com.dalnofen.dalvivik.mec.bis.list;

/**
 * Selects per-list behaviour in the row holder; undercarriage rows never open the detail page.
 */
public enum ListKind {
	promotion,      // 促销
	recommended,    // 推荐
	hotSole,        // 热销
	undercarriage,  // 下架
	fullback,
	procurement,
}
