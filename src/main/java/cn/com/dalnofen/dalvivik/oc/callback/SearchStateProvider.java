/*
 * Lets a caller ask whether the current view was reached from a search.
 */
package cn.com.dalnofen.dalvivik.oc.callback;

/**
 * 搜索状态提供者
 *
 */
public interface SearchStateProvider {

    boolean isFromSearch();

}
