/*
 * Keeps a fragment back stack in one container and a parallel list of titles, so the toolbar
 * always shows the title of the top fragment. onCreate sets the layout and runs the two hooks. On
 * a fresh start it adds the default fragment; after recreation it only restores the titles from
 * the bundle, since the fragment manager restores the fragments itself. switchFragment pushes a
 * replace transaction and a title. popFragment, the toolbar back button and the system back key
 * each pop one entry and one title, or finish the activity at the root. clearSameTopStackFragment
 * pops back to a named entry.
 */
package cn.com.dalnofen.dalvivik.baselib.base.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.LinkedList;

import cn.com.dalnofen.dalvivik.baselib.R;

/**
 * Toolbar + fragment回退栈，Toolbar的title与回退栈同步
 */
public abstract class DalvivikFragmentActivity extends DalvivikBaseActivity {

    private static final String KEY_TITLES = "dalvivik_fragment_titles";

    /**
     * One title per back stack entry, in push order, with the last element belonging to the
     * visible fragment; empty or null titles are stored too so the list stays aligned with the
     * stack.
     */
    private final LinkedList<String> mTitles = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Going through setContentView lets the base class set mToolbar before
        // setDefaultToolbarAttr and handleToolbarBackAction use it.
        setContentView(getLayoutId());
        setDefaultToolbarAttr();
        initArgs();
        if (null == savedInstanceState) {
            addDefaultFragment(getDefaultFragment(), getDefaultTitle());
        } else {
            ArrayList<String> titles = savedInstanceState.getStringArrayList(KEY_TITLES);
            if (null != titles) {
                mTitles.addAll(titles);
            }
        }

        handleToolbarBackAction();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bundle stores an ArrayList, so the LinkedList is copied into one.
        outState.putStringArrayList(KEY_TITLES, new ArrayList<>(mTitles));
    }

    protected int getLayoutId() {
        return R.layout.activity_dalvivik_base_fragment;
    }

    /**
     * 添加默认的基础fragment到fl_fragment_container
     *
     * @param fragment 默认的基础fragment
     */
    protected void addDefaultFragment(@NonNull Fragment fragment, String title) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The add runs while the arguments of the VdsAgent call are evaluated, so this single line
        // both adds the fragment and reports it; the tag is the fragment's simple class name.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_fragment_container, fragment, fragment.getClass().getSimpleName(), transaction.add(R.id.fl_fragment_container, fragment, fragment.getClass().getSimpleName()));
        // The root fragment is also pushed, so the back stack count is 1 at the root; popFragment
        // relies on this and finishes instead of popping when the count is 1.
        transaction.addToBackStack("");
        transaction.commit();
        mTitles.add(title);
        if (!TextUtils.isEmpty(title)) {
            mToolbar.setTitle(title);
        }
    }

    private void handleToolbarBackAction() {
        mToolbar.setBackListener(view -> popFragment());
    }

    public void popFragment() {
        // After one switchFragment the count is 2: it pops back to 1 and changeTitle drops the
        // list to the default title. At a count of 1 the activity closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            changeTitle();
        } else {
            finishMySelf();
        }
    }

    /**
     * Drops the title of the popped fragment and shows the one now last; it expects at least two
     * titles, which the count check in popFragment guarantees.
     */
    protected void changeTitle() {
        mTitles.removeLast();
        String title = mTitles.get(mTitles.size() - 1);
        mToolbar.setTitle(title);
    }

    protected void finishMySelf() {
        finish();
    }

    /**
     * 简化版
     *
     * @param fragment 要切换过去的fragment
     * @param title    title
     */
    protected void switchFragment(Fragment fragment, String title) {
        switchFragment(fragment, fragment.getClass().getSimpleName(), R.id.fl_fragment_container, title);
    }

    /**
     * {@link #switchFragment(Fragment, String, String)}
     *
     * @param fragment    要切换过去的fragment
     * @param fragmentTag tag标签名称
     * @param fl_id       放fragment的容器id
     * @param title       新的 Fragment 的title
     */
    private void switchFragment(@NonNull Fragment fragment,
                                String fragmentTag,
                                int fl_id,
                                String title) {

        // The lookup is by class simple name, and the method returns only when that exact instance
        // is already registered, so a new instance of the same class is still pushed.
        Fragment originFragment = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName());
        if (null != originFragment && fragment == originFragment) {
            return;
        }

        // The back stack entry is named with fragmentTag, while the fragment's own tag is its
        // class name; clearSameTopStackFragment matches on the entry name.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(fragmentTag);

        FragmentTransaction replaceTransaction = transaction.replace(fl_id, fragment, fragment.getClass().getSimpleName());
        VdsAgent.onFragmentTransactionReplace(transaction, fl_id, fragment, fragment.getClass().getSimpleName(), replaceTransaction);
        replaceTransaction.commit();

        // The toolbar changes on its message queue 100 ms later, but the title is recorded at
        // once; an empty title leaves the old toolbar text while still taking a slot in mTitles.
        mToolbar.postDelayed(() -> {
            mToolbar.setBackVisible(true);
            if (!TextUtils.isEmpty(title)) {
                mToolbar.setTitle(title);
            }
        }, 100);


        mTitles.add(title);

    }

    /**
     * 切换fragment
     *
     * @param fragment    要切换过去的fragment
     * @param fragmentTag tag标签名称
     * @param title       新的 Fragment 的title
     */
    protected void switchFragment(Fragment fragment,
                                  String fragmentTag,
                                  String title) {
        switchFragment(fragment, fragmentTag, R.id.fl_fragment_container, title);
    }

    @Override
    public void onBackPressed() {
        popFragment();
    }


    /**
     * 回退到指定的回退栈记录（包含该记录），并移除对应的title
     */
    protected void clearSameTopStackFragment(String fragmentName) {
        int initCount = getSupportFragmentManager().getBackStackEntryCount();

        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry is popped too;
        // the immediate variant runs synchronously, so the counts before and after give the number
        // popped.
        getSupportFragmentManager().popBackStackImmediate(fragmentName, 1);

        int currentCount = getSupportFragmentManager().getBackStackEntryCount();
        int popupCount = initCount - currentCount;//减去指定的fragment弹出的数量

        int lastTitlesSize = mTitles.size();
        // Removes one title per popped entry from the end: with 4 titles and 2 entries popped,
        // indexes 3 and 2 go and 2 titles remain. If the name is not found, nothing pops and no
        // title is removed.
        for (int i = lastTitlesSize - 1; i >= lastTitlesSize - popupCount; i--) {
            mTitles.remove(i);
        }

        String title = mTitles.get(mTitles.size() - 1);
        mToolbar.setTitle(title);
    }


    /**
     * Used only on a fresh start, to supply the root fragment and its title.
     */
    protected abstract Fragment getDefaultFragment();

    protected abstract String getDefaultTitle();

    /**
     * Hook run in onCreate after the layout is set and before the default fragment is added.
     */
    protected void initArgs() {
    }

    protected void setDefaultToolbarAttr() {
    }
}
