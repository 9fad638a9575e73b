package cn.com.dalnofen.dalvivik.baselib.dlware.base.mvp.view;

import cn.com.dalnofen.dalvivik.baselib.arc.view.PresenterView;

/**
 * {@link cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter} 所绑定的 View。
 * BaseDalvivikActivity / BaseDalvivikFragment 已实现它。
 */
public interface BaseView extends PresenterView {
}
