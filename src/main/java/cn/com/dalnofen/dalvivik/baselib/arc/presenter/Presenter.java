/*
 * Lifecycle observer contract whose single method connects a presenter to its view.
 */
package cn.com.dalnofen.dalvivik.baselib.arc.presenter;

import android.arch.lifecycle.LifecycleObserver;

import cn.com.dalnofen.dalvivik.baselib.arc.view.PresenterView;

public interface Presenter<V extends PresenterView> extends LifecycleObserver{
    void attachView(V view);
}
