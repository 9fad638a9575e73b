/*
 * Binds a view to a model for a lifecycle-aware presenter: attachView stores the view, hands this
 * presenter back to it, then builds the model by reflection from the second type argument. On
 * destroy it releases and drops both, and subclasses hook setup and teardown through
 * onModelCreated and onDestroyed.
 */
package cn.com.dalnofen.dalvivik.baselib.arc.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.com.dalnofen.dalvivik.baselib.arc.model.ModelContract;
import cn.com.dalnofen.dalvivik.baselib.arc.view.PresenterView;
import cn.com.dalnofen.dalvivik.baselib.util.TypeArgUtil;

public abstract class BasePresenter<V extends PresenterView, D extends ModelContract> implements Presenter<V> {
    protected V view;

    protected D model;


    @Override
    public void attachView(V view) {
        this.view = view;
        view.setPresenter(this);
        // Runs after the view is stored, so onModelCreated in subclasses can already reach the
        // view.
        createModel();
    }

    protected void createModel() {
        // 根据第二个泛型参数实例化 Model
        Class<D> modelClass = (Class<D>) TypeArgUtil.<D>getGenericClass(this, 1);
        try {
            // Needs a public no-argument constructor; on failure the trace is printed, model is
            // not set here, and onModelCreated still runs, so subclasses should check hasModel.
            model = modelClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onModelCreated();
    }

    /**
     * 在当前方法请初始化相关资源
     */
    protected void onModelCreated() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // The model is released before the view is cleared, and onDestroyed runs last with both
        // fields null.
        if (model != null) {
            model.release();
            model = null;
        }
        view = null;
        onDestroyed();
    }

    /**
     * 在当前方法中释放相关资源
     */
    protected void onDestroyed() {
    }

    protected boolean hasModel() {
        return model != null;
    }

    protected boolean isViewAttached() {
        // A view counts as attached only while it is non-null and reports itself active.
        return view != null && view.isActive();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(LifecycleOwner provider, Lifecycle.Event event) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public  void  onCreate(LifecycleOwner owner){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    /**
     * 恢复存储的状态，如果子类存储了状态，则在这里请恢复
     */
    public void onRestoreState(@NonNull Bundle savedInstanceState){

    }

    /**
     * 持久化状态，如果需要保存当前状态，则在此方法保存好。
     */
    public void onSaveState(Bundle outState){

    }
}
