/*
 * Process-wide event bus built on a serialized PublishProcessor held by the single enum constant.
 * send drops events while nothing is subscribed. Subscribers pick events by class with toFlowable,
 * or take every event on the main thread through asObservable.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.model;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import cn.com.dalnofen.dalvivik.baselib.util.Logger;

public enum UploadEventBus {
    INSTANCE;  // 这里只定义了一个枚举的元素，代表 UploadEventBus 的一个实例

    /**
     * toSerialized lets send be called from several threads; PublishProcessor delivers only to
     * current subscribers and replays nothing.
     */
    private final FlowableProcessor<Object> _bus = PublishProcessor.create().toSerialized();

    public void send(Object o) {
        if (hasSubscribers()) {
            try {
                _bus.onNext(o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public <T> Flowable<T> toFlowable(final Class<T> tClass) {
        return _bus.ofType(tClass);
    }

    public Flowable<Object> asObservable() {
        // Errors are logged through Logger before they reach the subscriber.
        return _bus.observeOn(AndroidSchedulers.mainThread()).doOnError(Logger::logException);
    }

    private boolean hasSubscribers() {
        return _bus.hasSubscribers();
    }
}
