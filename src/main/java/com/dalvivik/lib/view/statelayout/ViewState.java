package com.dalvivik.lib.view.statelayout;

/**
 * 定义页面的状态 分别为 成功 失败 加载 ,无数据
 */

public enum ViewState {
    /**
     * AnimatedStateContainer skips a switch when the same constant repeats.
     */
    success, error, loadding, empty;
}
