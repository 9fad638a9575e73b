package cn.com.dalnofen.dalvivik.baselib.arc.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.com.dalnofen.dalvivik.baselib.arc.presenter.BasePresenter;
import cn.com.dalnofen.dalvivik.baselib.arc.presenter.PresenterFactory;
import cn.com.dalnofen.dalvivik.baselib.arc.view.PresenterView;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikMonitorActivity;
import cn.com.dalnofen.dalvivik.baselib.util.TypeArgUtil;

public abstract class BaseActivity<P extends BasePresenter> extends DalvivikMonitorActivity
        implements PresenterView, PresenterFactory<P> {

    protected P presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter already given through setPresenter is kept. A subclass returning false from
        // isNeedPresenter gets none, and every presenter call below is then skipped.
        if (presenter == null && isNeedPresenter()) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            bindPresenter(presenter, savedInstanceState);
        }
    }

    /**
     * Bind creating presenter and view together
     */
    protected void bindPresenter(@NonNull BasePresenter presenter, @Nullable Bundle saveInstanceState) {
        /**
         *  bind the presenter to current view at onCreate() , when the presenter won't be null.
         */
        presenter.attachView(this);
        // add as an observer that watches the given activity's lifecycle
        getLifecycle().addObserver(presenter);
        if (saveInstanceState == null) {

        } else {
            presenter.onRestoreState(saveInstanceState);
        }
    }

    /**
     * Restores the presenter state from the saved bundle.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && presenter != null) {
            presenter.onRestoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {//保存状态支持改变android的配置。
        super.onSaveInstanceState(outState);
        // Saves presenter state so a configuration change can restore it through onCreate or
        // onRestoreInstanceState.
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
    }

    @Override
    public P createPresenter() {
        return initPresenter();
    }

    /**
     * Instantiates the presenter class given by the first type argument of this class.
     */
    private P initPresenter() {
        // The class comes from the first type argument P of the concrete subclass and needs an
        // accessible no-arg constructor. If that fails, null is returned and the activity runs
        // without a presenter.
        Class viewClass = TypeArgUtil.getGenericClass(this, 0);
        try {
            return (P) viewClass.newInstance();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (P) presenter;
    }

    @Override
    public boolean isActive() {
        // not active once the activity is finishing
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is removed as an observer before the reference is cleared, so it no
            // longer tracks this destroyed activity.
            getLifecycle().removeObserver(presenter);
        }
        presenter = null;
    }

    /**
     * whether need create P(Presenter)
     */
    protected boolean isNeedPresenter(){
        return true;
    };

}
