/*
 * Holds the attached view and a CompositeDisposable for its Rx subscriptions. attachView and
 * addDisposable create the container when it is missing. detachView disposes of it and drops it,
 * so a later attach starts fresh, while clearDisposables cancels subscriptions but keeps the
 * container usable.
 */
package cn.com.dalnofen.dalvivik.baselib.base;

import cn.com.dalnofen.dalvivik.baselib.base.callback.ListMarker;

public class BasePresenter2<V extends ListMarker> {
    protected V view;
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Each attach keeps the current container, creating one if none exists.
     */
    public void attachView(V view) {
        this.view = view;
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
    }

    public void detachView() {
        if (disposables != null) {
            disposables.dispose();
        }
        // A disposed container rejects later adds, so it is dropped and addDisposable then makes a
        // new one.
        disposables = null;
    }

    protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        if(disposables != null) {
            disposables.clear();
        }
    }
}
