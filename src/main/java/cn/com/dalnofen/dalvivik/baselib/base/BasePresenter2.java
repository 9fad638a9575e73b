package cn.com.dalnofen.dalvivik.baselib.base;

import cn.com.dalnofen.dalvivik.baselib.base.callback.ListMarker;

public class BasePresenter2<V extends ListMarker> {
    protected V view;
    private a.a.c.b_2 disposables;

    /**
     * Each attach starts a new container, replacing any earlier one.
     */
    public void attachView(V view) {
        this.view = view;
        disposables = new a.a.c.b_2();
    }

    public void detachView() {
        disposables.dispose();
        disposables = null;
    }

    protected void addDisposable(a.a.c.c_2 disposable) {
        // The container is recreated lazily, so adding works both before attachView and after
        // detachView.
        if (disposables == null) {
            disposables = new a.a.c.b_2();
        }
        disposables.a(disposable);
    }

    public void clearDisposables() {
        if(disposables != null) {
            disposables.a();
        }
    }
}
