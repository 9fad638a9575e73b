package com.dalvivik.lib.photoview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter for the picture previews: one page per list entry, built by
 * {@link #createView(ViewGroup, int)}, which adds the page to the container.
 */
public abstract class PhotoPagerAdapter extends PagerAdapter {

    protected Context context;
    protected List list;
    /** Where the pictures come from; kept for subclasses. */
    protected String from;

    public PhotoPagerAdapter(Context context, List list, String from) {
        this.context = context;
        this.list = list;
        this.from = from;
    }

    /**
     * Builds the page for the position and adds it to the container.
     */
    public abstract View createView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
