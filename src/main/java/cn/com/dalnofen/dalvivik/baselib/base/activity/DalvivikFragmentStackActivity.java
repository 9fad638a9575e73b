/*
 * Keeps a list of toolbar titles alongside the fragment manager's stack. The first fragment is
 * added under a fixed tag without going on the back stack. Each switchFragment replaces the
 * container, pushes an entry named after the fragment's class and records a title. popFragment
 * pops one entry and shows the previous title, or finishes when the stack is empty.
 * mFragmentManager is set only in onCreate, so adding and switching must happen after it.
 */
package cn.com.dalnofen.dalvivik.baselib.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.LinkedList;

import cn.com.dalnofen.dalvivik.baselib.R;

/**
 * 使用toolbar的版本
 */
@Deprecated
@SuppressLint("Registered")
public class DalvivikFragmentStackActivity extends DalvivikBaseActivity {

    private static final String TAG_DEFAULT_FRAG = "default_fragment";

    protected FragmentManager mFragmentManager;

    /**
     * Titles in push order, with index 0 for the default fragment; an empty string stands in for a
     * missing title so positions line up with stack depth.
     */
    protected final LinkedList<String> mTitles = new LinkedList<>();

    /**
     * 添加默认的基础fragment
     *
     * @param defaultFragment 默认的基础fragment
     * @param title           title
     */
    protected void addDefaultFragment(Fragment defaultFragment, String title) {
        addDefaultFragment(defaultFragment, R.id.fl_fragment_container, title);
    }

    protected void addDefaultFragment(Fragment defaultFragment, int container, String title) {
        if (null == defaultFragment) {
            throw new RuntimeException("please init your fragment");
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        VdsAgent.onFragmentTransactionAdd(transaction, container, defaultFragment, TAG_DEFAULT_FRAG, transaction.add(container, defaultFragment, TAG_DEFAULT_FRAG));
        transaction.commit();
        if (!TextUtils.isEmpty(title)) {
            mTitles.add(title);
        } else {
            mTitles.add("");
        }
        // Shows index 0, which is this call's title only when the list was empty before.
        mToolbar.setTitle(mTitles.get(0));
    }

    /**
     * 根据传入的 Fragment 切换上下文
     *
     * @param targetFragment 要切换过去的fragment
     * @param title          新的 Fragment 的title
     */
    protected void switchFragment(Fragment targetFragment, String title) {
        switchFragment(targetFragment, R.id.fl_fragment_container, title);
    }

    protected void switchFragment(Fragment targetFragment, int container, String title) {

        if (null == targetFragment) {
            throw new RuntimeException("please init your fragment");
        }

        FragmentTransaction transaction;
        Fragment default_fragment = mFragmentManager.findFragmentByTag(TAG_DEFAULT_FRAG);
        // Returns only when the target is the very instance registered under the default tag.
        if (null != default_fragment && targetFragment == default_fragment) {
            return;
        }

        transaction = mFragmentManager
                .beginTransaction()
                .addToBackStack(targetFragment.getClass().getSimpleName());


        FragmentTransaction replaceTransaction = transaction
                .replace(container, targetFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, container, targetFragment, replaceTransaction);
        replaceTransaction.commit();

        // The toolbar updates 300 ms later and sets even an empty title, whereas the list stores
        // an empty string in that case.
        mToolbar.postDelayed(() -> {
            mToolbar.setBackVisible(true);
            mToolbar.setTitle(title);
        }, 300);
        if (!TextUtils.isEmpty(title)) {
            mTitles.add(title);
        } else {
            mTitles.add("");
        }
    }

    protected void popFragment() {
        int stackEntityCount = mFragmentManager.getBackStackEntryCount();

        // The default fragment is not on the back stack, so the count covers only switched
        // fragments, and 0 means the root is showing.
        if (stackEntityCount >= 1) {
            getSupportFragmentManager().popBackStack();
            changeTitle(stackEntityCount);
        } else {
            finish();
        }
    }

    /**
     * number is the count read before the pop. With the default plus two switches there are 3
     * titles and a count of 2: removeLast leaves 2 titles, and index 1 is shown.
     */
    protected void changeTitle(int number) {
        mTitles.removeLast();
        mToolbar.setTitle(mTitles.get(number - 1));
    }

    @Override
    public void onBackPressed() {
        popFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and before any subclass code that adds or switches fragments.
        mFragmentManager = getSupportFragmentManager();
    }
}
