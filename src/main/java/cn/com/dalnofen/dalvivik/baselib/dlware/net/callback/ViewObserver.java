/*
 * Forwards the request lifecycle to a BaseCallback view: start, each result, errors as a message
 * string, and completion. Every forward is skipped when the view is null, so the observer can
 * outlive a view that was cleared.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.callback;

import com.dalvivik.lib.net.exception.NetError;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class ViewObserver<T extends BaseRes> extends BaseObserver {
    protected BaseCallback view;

    public ViewObserver(BaseCallback view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.onStart();
        }
    }

    @Override
    protected void handleError(NetError apiException) {
        // Calls the view's onComplete before onError, so on failure the view sees completion first
        // and then the error message.
        notifyComplete();
        String showMessage = apiException.getShowMessage();
        if (view != null) {
            view.onError(showMessage);
        }
    }


    @Override
    public void onComplete() {
        super.onComplete();
        notifyComplete();
    }

    private void notifyComplete() {
        if (view != null) {
            view.onComplete();
        }
    }

    /**
     * A null result is reported to the view as the error "数据加载失败" rather than passed to onResult.
     */
    public void deliverResult(T result) {
        if (view != null) {
            if (result != null) {
                view.onResult(result);
            } else {
                view.onError("数据加载失败");
            }
        }
    }

    @Override
    public void onNext(Object o) {
        deliverResult((T) o);
    }
}
