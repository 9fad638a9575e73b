/*
 * FragmentPagerAdapter whose page count and page titles come from the array getTitles returns,
 * read once in the constructor. That call runs before the subclass's own fields are initialized,
 * so it cannot rely on them, and later changes to the source affect neither the count nor the
 * titles.
 */
package cn.com.dalnofen.dalvivik.baselib.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 标题在构造时取一次。
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    protected BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        titles = getTitles();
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
    public abstract Fragment getItem(int position);

}
