/*
 * Base fragment that creates, binds and releases a presenter of the type given by its first type
 * argument, and reports page visibility to analytics. onCreate builds the presenter by reflection
 * unless one was already set, attaches this fragment as its view and registers it as a lifecycle
 * observer. onSaveInstanceState and bindPresenter pass saved state to and from it, and onDestroy
 * unregisters and drops it. onResume, onPause, onHiddenChanged and setUserVisibleHint forward to
 * VdsAgent, and onResume and onPause also mark page start and end in MobclickAgent.
 */
package cn.com.dalnofen.dalvivik.baselib.arc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.arc.presenter.BasePresenter;
import cn.com.dalnofen.dalvivik.baselib.arc.presenter.PresenterFactory;
import cn.com.dalnofen.dalvivik.baselib.arc.view.PresenterView;
import cn.com.dalnofen.dalvivik.baselib.util.TypeArgUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

@Instrumented
public abstract class BaseFragment<P extends BasePresenter> extends Fragment
        implements PresenterView, PresenterFactory<P> {

    /**
     * Public and replaceable through setPresenter; null before onCreate, after onDestroy, or
     * whenever creation fails.
     */
    public P presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (P) presenter;
    }

    @Override
    public P createPresenter() {
        return initPresenter();
    }

    private P initPresenter() {
        Class viewClass = TypeArgUtil.getGenericClass(this, 0);
        try {
            // newInstance needs an accessible no-arg constructor; otherwise the exception is
            // printed and null is returned, and onCreate then skips binding.
            return (P) viewClass.newInstance();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public boolean isActive() {
        return !isDetached();
    }

    //must be executed before onCreateView() of fragment
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter already supplied via setPresenter is kept rather than replaced;
        // isNeedPresenter returning false leaves the field null.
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
        // add as an observer that watches the given fragment's lifecycle
        getLifecycle().addObserver(presenter);
        // Only a recreated fragment, which has a non-null bundle, passes saved state back to the
        // presenter.
        if (saveInstanceState == null) {

        } else {
            presenter.onRestoreState(saveInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Keyed by the concrete class name, so each subclass is tracked as its own page; onPause
        // ends the same key.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Removing the observer before clearing the field stops the lifecycle from calling a
            // presenter this fragment no longer holds.
            getLifecycle().removeObserver(presenter);
        }
        presenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * whether need create P(Presenter)
     */
    protected boolean isNeedPresenter(){
        // Subclasses override this to return false when they do not use a presenter.
        return true;
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
