package cn.com.dalnofen.dalvivik.baselib.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.r;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * 按位置记录当前存活的fragment。
 */
public abstract class BaseFragmentStatePagerAdapter extends r {

    private final SparseArray<Fragment> fragments = new SparseArray<>();

    private String[] titles;

    protected BaseFragmentStatePagerAdapter(n fm) {
        super(fm);
        titles = getTitles();
    }

    public SparseArray<Fragment> getFragments() {
        return fragments;
    }

    protected abstract String[] getTitles();

    @Override
    public int b() {
        return titles.length;

    }

    @Override
    public CharSequence c(int position) {
        return titles[position];
    }

    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.a(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.a(container, position, object);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public abstract Fragment a(int position);

}
