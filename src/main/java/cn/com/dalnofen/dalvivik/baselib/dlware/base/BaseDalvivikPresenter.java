package cn.com.dalnofen.dalvivik.baselib.dlware.base;

import cn.com.dalnofen.dalvivik.baselib.arc.presenter.BasePresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.mvp.view.BaseView;

/**
 * Presenter 基类：view 为绑定的页面，model 按第二个泛型参数自动创建（{@link RxPresenter} 子类），
 * 页面销毁时释放 model（取消其请求）并解除 view。生命周期回调见 {@link BasePresenter}。
 */
public abstract class BaseDalvivikPresenter<V extends BaseView, M extends RxPresenter> extends BasePresenter<V, M> {
}
