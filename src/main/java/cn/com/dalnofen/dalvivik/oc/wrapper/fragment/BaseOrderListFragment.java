/*
 * Base for the filter tab fragments: reset restores defaults, confirm commits pending choices, and
 * KEY_MODEL keys the request argument.
 */
package cn.com.dalnofen.dalvivik.oc.wrapper.fragment;

import cn.com.dalnofen.dalvivik.baselib.base.fragment.BaseFragment;

/**
 * <p>订单-订单列表页面 TAB下的Fragment</p>
 */

public abstract class BaseOrderListFragment extends BaseFragment {

    public static final String KEY_MODEL = "key_model";
    /**
     * 重置
     */
    public abstract void reset();

    /**
     * 确定
     */
    public abstract void confirm();

}
