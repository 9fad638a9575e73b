/*
 * Holds one filter tab: its title, whether it is the selected tab, and the fragment the controller
 * shows when it is chosen. TabAdapter reads the flag to style the row and rewrites it on each tab
 * click.
 */
package cn.com.dalnofen.dalvivik.oc.wrapper.model;

import cn.com.dalnofen.dalvivik.oc.wrapper.fragment.BaseOrderListFragment;

/**
 * Tab数据对象
 */

public class TabItem {

    private String title;
    private boolean selected;
    private BaseOrderListFragment fragment;

    public BaseOrderListFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseOrderListFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }



    public TabItem(String title, boolean selected ,BaseOrderListFragment fragment) {

        this.title = title;
        this.selected = selected;
        this.fragment = fragment;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;

    }
}
