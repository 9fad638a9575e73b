/*
 * Supplies new BasePresenter instances through a single creation method.
 */
package cn.com.dalnofen.dalvivik.baselib.arc.presenter;

public interface PresenterFactory<P extends BasePresenter> {
    P createPresenter();
}
