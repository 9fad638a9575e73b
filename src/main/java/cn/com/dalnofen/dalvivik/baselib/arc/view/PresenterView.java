package cn.com.dalnofen.dalvivik.baselib.arc.view;

import cn.com.dalnofen.dalvivik.baselib.arc.presenter.BasePresenter;

/**
 * Base interface Presenter ,relation view set presenter
 */
public interface PresenterView {

    void setPresenter(BasePresenter presenter);
    /**
     * BaseActivity reports false once finishing, BaseFragment once detached.
     */
    boolean isActive();

}
