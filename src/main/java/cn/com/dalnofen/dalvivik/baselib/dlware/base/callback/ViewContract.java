package cn.com.dalnofen.dalvivik.baselib.dlware.base.callback;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Presenter 与 View 之间的约定
 */
public interface ViewContract {

    /**
     * 可以接收 Presenter 交互指令（显示/关闭加载框等）的 View
     */
    interface BaseView extends cn.com.dalnofen.dalvivik.baselib.dlware.base.mvp.view.BaseView {

        /**
         * @param action 要执行的交互
         * @param extra  附带的数据（如 showErrorLayer 的 "msg"），可以为 null
         */
        void processInteract(ViewAction action, @Nullable Bundle extra);
    }

    interface DalvivikView extends BaseView {
    }

    enum ViewAction {
        /** 显示加载对话框 */
        showDialog,
        /** 关闭加载对话框 */
        dismissDialog,
        /** 显示错误层（extra 中 "msg" 为错误信息） */
        showErrorLayer,
        /** 显示加载层 */
        showLoaddingLayer
    }
}
