/*
 * Base activity for a ViewPager paired with a TabLayout. Any setContentView overload finds the
 * pager and the tabs in the layout, then builds the adapter, attaches it and links the tab strip.
 * Tab titles come from createTitles and pages from getFragmentByPos. isFragmentPagerAdapter
 * chooses between the two base adapters, and both forward destroyItem to destroyFragment.
 * getCurrentFragment and updateTitle work on the state built at that point.
 */
package cn.com.dalnofen.dalvivik.baselib.base.activity;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.R;
import cn.com.dalnofen.dalvivik.baselib.base.adapter.BaseFragmentPagerAdapter;
import cn.com.dalnofen.dalvivik.baselib.base.adapter.BaseFragmentStatePagerAdapter;

public abstract class DalvivikTabActivity extends DalvivikBaseActivity {

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    /**
     * Null until a setContentView overload runs; getCurrentFragment checks for this.
     */
    protected PagerAdapter adapter;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // initView must run first, because setComponentAttr uses the views it finds.
        initView();
        setComponentAttr();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
        setComponentAttr();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initView();
        setComponentAttr();
    }

    protected void initView() {
        //绑定子view
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tabs);
    }

    protected void setComponentAttr() {

        // Both adapters read createTitles once in their constructors, so any state createTitles
        // needs must be ready before setContentView is called.
        adapter = isFragmentPagerAdapter() ? new BaseFragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            protected String[] getTitles() {
                return createTitles();
            }

            @Override
            public Fragment getItem(int position) {
                return getFragmentByPos(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                destroyFragment(container, position, object);
            }
        } : new BaseFragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            protected String[] getTitles() {
                return createTitles();
            }

            @Override
            public Fragment getItem(int position) {
                return getFragmentByPos(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                destroyFragment(container, position, object);
            }

        };

        mViewPager.setAdapter(adapter);
        // Creates one tab per adapter page, using the page titles.
        mTabLayout.setupWithViewPager(mViewPager);

        // Runs after the tabs exist; the default is fixed mode.
        setTabAttr();

    }

    /**
     * 获取pagerAdapter使用的fragment的实现方式
     *
     * @return true：FragmentPagerAdapter；反之，FragmentStatePagerAdapter（注意重写{@link #destroyFragment(ViewGroup, int, Object)}）
     */
    protected boolean isFragmentPagerAdapter() {
        return true;
    }

    protected abstract Fragment getFragmentByPos(int position);

    protected void destroyFragment(ViewGroup container, int position, Object object) {
    }

    protected Fragment getCurrentFragment() {
        if (null == adapter) {
            return null;
        }
        if (adapter instanceof FragmentPagerAdapter) {
            // Rebuilds the tag FragmentPagerAdapter gives its fragments from the pager id and the
            // item id of the current page, then looks it up in the fragment manager.
            return getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + ((FragmentPagerAdapter) adapter).getItemId(mViewPager.getCurrentItem()));
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            // The state adapter returns the fragment it tracked at that position, or null if that
            // page is not alive.
            return ((BaseFragmentStatePagerAdapter) adapter).getFragment(mViewPager.getCurrentItem());
        }
        return null;
    }

    protected abstract String[] createTitles();

    protected void setTabAttr() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    protected void updateTitle(int position, @NonNull String title) {
        // A position at or past the tab count throws. The new text changes only the tab, not the
        // adapter's title array.
        if (position >= mTabLayout.getTabCount()) {
            throw new RuntimeException("can not beyond tabcount");
        }
        mTabLayout.getTabAt(position).setText(title);
    }
}
