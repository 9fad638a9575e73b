package cn.com.dalnofen.dalvivik.uc.qualification.model;

import a.a.l_2;

import cn.com.dalnofen.dalvivik.baselib.util.Logger;

/**
 * Single enum instance, so every caller shares the one _bus created when the enum is loaded.
 */
public enum UploadEventBus {
    INSTANCE;  // 这里只定义了一个枚举的元素，代表 UploadEventBus 的一个实例

    private final a.a.l.c_2<Object> _bus = a.a.l.e.T().ac();

    /**
     * The object is dropped when hasSubscribers() is false; exceptions from onNext are printed,
     * not rethrown.
     */
    public void send(Object o) {
        if (hasSubscribers()) {
            try {
                _bus.onNext(o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public <T> l_2<T> toFlowable(final Class<T> tClass) {
        return _bus.b(tClass);
    }

    public l_2<Object> asObservable() {
        return _bus.a(a.a.a.b.a_2.a()).f(Logger::logException);
    }

    private boolean hasSubscribers() {
        return _bus.U();
    }
}
