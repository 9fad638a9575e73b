package cn.com.dalnofen.dalvivik.baselib.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.s;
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

    protected n mFragmentManager;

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
        s transaction = mFragmentManager.a();
        VdsAgent.onFragmentTransactionAdd(transaction, container, defaultFragment, TAG_DEFAULT_FRAG, transaction.a(container, defaultFragment, TAG_DEFAULT_FRAG));
        transaction.i();
        if (!TextUtils.isEmpty(title)) {
            mTitles.add(title);
        }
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

        s transaction;
        Fragment default_fragment = mFragmentManager.a(TAG_DEFAULT_FRAG);
        if (null != default_fragment && targetFragment == default_fragment) {
            return;
        }

        transaction = mFragmentManager
                .a()
                .a(targetFragment.getClass().getSimpleName());


        s replaceTransaction = transaction
                .b(container, targetFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, container, targetFragment, replaceTransaction);
        replaceTransaction.i();

        mToolbar.postDelayed(() -> {
            mToolbar.setBackVisible(true);
            mToolbar.setTitle(title);
        }, 300);
        if (!TextUtils.isEmpty(title)) {
            mTitles.add(title);
        }
    }

    protected void popFragment() {
        int stackEntityCount = mFragmentManager.f();

        if (stackEntityCount >= 1) {
            getSupportFragmentManager().d();
            changeTitle(stackEntityCount);
        } else {
            finish();
        }
    }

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
        mFragmentManager = getSupportFragmentManager();
    }
}
