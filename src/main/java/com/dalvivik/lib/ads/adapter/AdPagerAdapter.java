/*
 * Base ViewPager adapter that counts pages from a list and leaves page creation to subclasses
 * through createItem. Pages are matched by identity, so each page object must be the View that
 * destroyItem later removes.
 */
package com.dalvivik.lib.ads.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 重写Adapter抽象类，定义了数据源
 */

public abstract class AdPagerAdapter extends PagerAdapter {

    /**
     * Only its size is used here; the no-arg constructor leaves it null, which gives zero pages.
     */
    private List items;

    public AdPagerAdapter(List items) {
        this.items = items;
    }

    public AdPagerAdapter() {
    }

    /**
     * Empty hook that does nothing unless a subclass overrides it.
     */
    public void onDataChanged() {
    }

    @Override
    public int getCount() {
        return items == null || items.size() == 0 ?
                0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        return createItem(container, position);
    }

    /**
     * Must add the page View to container and return that same View.
     */
    public abstract Object createItem(ViewGroup container, int position);
}
