/*
 * Notified by ListFilterAdapter after the user clicks a list row.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.listener;

/**
 * 选中监听器
 */
public interface SelectionListener {
    void onSelected();
}
