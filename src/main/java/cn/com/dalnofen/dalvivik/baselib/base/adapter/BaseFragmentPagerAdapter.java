package cn.com.dalnofen.dalvivik.baselib.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.q;

/**
 * 标题在构造时取一次。
 */
public abstract class BaseFragmentPagerAdapter extends q {

    private String[] titles;

    protected BaseFragmentPagerAdapter(n fm) {
        super(fm);
        titles = getTitles();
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
    public abstract Fragment a(int position);

}
