package cn.com.dalnofen.dalvivik.baselib.dlware.base;

import cn.com.dalnofen.dalvivik.baselib.arc.model.ModelContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Model（数据仓库）基类：保存发出的请求，{@link #release()} 时全部取消。
 * 作为 {@link BaseDalvivikPresenter} 的 model 时，由 presenter 创建并在页面销毁时释放，需要公开的无参构造方法。
 */
public class RxPresenter implements ModelContract {

    private CompositeDisposable disposables;

    protected void addDisposable(Disposable disposable) {
        // Created on first use and again after release, so the model can be used after release.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Cancels the running requests; the model stays usable.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void release() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }
}
