/*
 * FragmentStatePagerAdapter that takes its titles once in the constructor and also keeps a map
 * from position to the fragment currently instantiated there. instantiateItem records whatever
 * fragment the base class returns, and destroyItem drops it before the base class removes it, so
 * getFragment returns null for pages that are not alive.
 */
package cn.com.dalnofen.dalvivik.baselib.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * 按位置记录当前存活的fragment。
 */
public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getFragments returns this map itself, so callers see later additions and removals.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    private String[] titles;

    protected BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        titles = getTitles();
    }

    public SparseArray<Fragment> getFragments() {
        return fragments;
    }

    protected abstract String[] getTitles();

    @Override
    public int getCount() {
        return titles.length;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment it already holds for this position; recording it
        // either way keeps the map current.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the base class destroys the fragment, so the map never holds a destroyed
        // page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public abstract Fragment getItem(int position);

}
