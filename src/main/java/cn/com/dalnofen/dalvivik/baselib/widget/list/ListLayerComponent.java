/*
 * A FrameLayout that shows one paged list through a LoadLayerView, switching between loading,
 * empty, error and success states. It is wired either by setInteraction or by Builder.build. Both
 * install a refreshable RecyclerView as the success view and a state layer whose default click
 * handler fetches again. Requests go through a PagedPresenter that is created on the first fetch;
 * it asks the ListInteraction for each page's observable and parsed list, and reports back through
 * a ListCallback to processListGeted or processListGetError. The RefreshableView gets this
 * component as its RefreshCallback, and pending requests are cleared by destroy() or when the
 * owning lifecycle reaches ON_DESTROY.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.list;

import io.reactivex.Observable;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.callback.RefreshCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.PagedPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ListCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LayerViewFactory;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoadLayerView;

import com.dalvivik.lib.view.statelayout.StateProvider;
import com.dalvivik.lib.view.statelayout.ViewState;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Collections;
import java.util.List;

/**
 * 列表：在 {@link BaseListInteraction#createView()} 中返回的视图须实现 {@link RefreshableView},
 * 一旦需要重新请求列表，调用该组件 {@link #startFetchList(String)}或 {@link #fitViewLoad()}或{@link #autoRefresh()}
 */
public class ListLayerComponent extends FrameLayout implements LifecycleObserver, View.OnClickListener, RefreshCallback {
    /**
     * Read from the listLayerEmptyTips XML attribute and replaceable by the setter; shown on the
     * empty layer when the first page has no items.
     */
    private String emptyLayerTips;
    private PagedPresenter listRepository;
    private ListInteraction interaction;//所有的动作都由这个接口实现
    private android.support.v7.widget.RecyclerView recyclerView;
    private LoadLayerView layer;
    private String noMoreTips;
    /**
     * Returned from the presenter's isSingleRequest each time it asks, so a change made later
     * applies to later loads.
     */
    private boolean isControlThrottle = false;

    /*
    *       如果需要限流，需设置此属性，默认LoadData不限流
    * */
    public void setControlThrottle(boolean controlThrottle) {
        isControlThrottle = controlThrottle;
    }

    /**
     * The view from createView must also implement RefreshableView, or the instanceof test throws;
     * the cast further down also requires it to be a RecyclerView, and throws ClassCastException
     * otherwise. The refresh listener is set before a new adapter from createAdapter is installed.
     */
    public void setInteraction(BaseListInteraction interaction) {
        this.interaction = interaction;
        preCheck();
        View view = interaction.createView();
        if (!(view instanceof RefreshableView)) {
            throw new RuntimeException("SucessView must imp IRefreshAbsence");
        }
        // When createLayer returns null, a LayerViewFactory is built whose default click refetches
        // through RetryClickListener; initLayer has to run before this.layer is used below.
        StateProvider layer = interaction.createLayer(view.getContext());
        initLayer(layer == null ? new LayerViewFactory(view.getContext()) {
            @Override
            protected View.OnClickListener getDefaultClickListener() {
                return new RetryClickListener(ListLayerComponent.this);
            }
        } : layer);
        recyclerView = (RecyclerView) view;
        setRecyclerViewRefreshListener();
        recyclerView.setAdapter(interaction.createAdapter());
        this.layer.setSuccessView(recyclerView);
    }

    public void setEmptyLayerTips(String emptyLayerTips) {
        this.emptyLayerTips = emptyLayerTips;
    }

    public void setNoMoreTips(String noMoreTips) {
        this.noMoreTips = noMoreTips;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public ListLayerComponent(@NonNull Context context) {
        this(context, null);
    }

    public ListLayerComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be a LifecycleOwner, or the cast when registering the observer throws
     * ClassCastException; registering is what lets onDestroy clear requests. With null attrs,
     * emptyLayerTips starts out null.
     */
    public ListLayerComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BLListLayerComponent);
        emptyLayerTips = array.getString(R.styleable.BLListLayerComponent_listLayerEmptyTips);
        array.recycle();
        ((LifecycleOwner) context).getLifecycle().addObserver(this);
    }

    private void initLayer(StateProvider stateProvider) {
        layer = new LoadLayerView(this, stateProvider);
    }

    private void setRecyclerViewRefreshListener() {
        ((RefreshableView) recyclerView).setRefreshListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        startFetchList(null);
    }

    /**
     * Created only when startFetchList first runs, so interaction must already be set. Each
     * presenter override reads the current interaction at the moment it is called.
     */
    private void initDataLoader() {
        listRepository = new PagedPresenter() {
                    @Override
                    protected List parseList(BaseRes baseRes) {
                        List list = interaction.parseList(baseRes);
                        // A null parse result becomes an empty list, which processListGeted treats
                        // as an empty first page or as the end of the data.
                        return list == null ? Collections.emptyList() : list;
                    }

                    @Override
                    protected Observable createObservable(int page) {
                        Observable observable = interaction.createObservable(page);
                        // A null observable fails at once with a RuntimeException.
                        if (observable == null) {
                            throw new RuntimeException("please create net observable");
                        }
                        return observable;
                    }

                    @Override
                    protected boolean isSingleRequest() {
                        return isControlThrottle;
                    }
                }

        ;
        // Results come back through this callback; the presenter's isNextPage flag picks the
        // first-page or next-page branch in each handler, and onComplete forwards to
        // interaction.onLoadMore.
        listRepository.addDisposable(new ListCallback() {
            @Override
            public void onData(List data, boolean isNextPage) {
                processListGeted(data, isNextPage);
            }

            @Override
            public void onError(String msg, boolean isNextPage) {
                processListGetError(msg, isNextPage);
            }

            @Override
            public void onComplete() {
                interaction.onLoadMore();
            }
        });
    }

    /**
     * Shows the loading layer with msg (null from the click listeners) and creates the presenter
     * if none exists, including after destroy or ON_DESTROY has cleared it; it then requests with
     * loadData(false).
     */
    public void startFetchList(String msg) {
        layer.showLoading(msg);
        if (listRepository == null) {
            initDataLoader();
        }
        defaultReload();
    }

    /**
     * Once the list is in the success state, it refreshes in place with the view's pull animation
     * so the items stay visible; in the loading, empty or error state it falls back to the full
     * loading layer.
     */
    public void fitViewLoad() {
        if (layer.getState() == ViewState.success)   autoRefresh();
        else startFetchList(null);
    }

    /**
     * Scrolls to position 0, then lets the RefreshableView start its own refresh.
     */
    public void autoRefresh() {
        scrollToTop();
        ((RefreshableView) recyclerView).autoRefresh();
    }

    public void scrollToTop() {
        this.recyclerView.scrollToPosition(0);
    }

    private void defaultReload() {
        listRepository.loadData(false);
    }

    /**
     * Cancels pending requests. After this, recyclerView is null, and any later refresh that
     * touches it throws NullPointerException.
     */
    public void destroy() {
        if (listRepository != null) {
            listRepository.clearRequests();
            listRepository = null;
        }
        ((RefreshableView) recyclerView).onDestroy();
        recyclerView = null;
    }

    @Override
    public void onRefresh(boolean isNextPage) {
        // loadData gets the inverse of isNextPage. A refresh (false) passes true, and a load-more
        // (true) passes false, the same value startFetchList uses. listRepository must already
        // exist, so a fetch has to have run first.
        listRepository.loadData(!isNextPage);
    }

    /**
     * For a next page, the load-more indicator stops first. An empty or null page marks the list
     * as having no more data and toasts noMoreTips; otherwise the items go to updateAdapter with
     * isNextPage true. For the first page, the refresh stops. An empty page shows the empty layer;
     * otherwise the items go in with isNextPage false and the success layer is shown.
     */
    private void processListGeted(List data, boolean isNextPage) {
        if (isNextPage) {
            ((RefreshableView) recyclerView).loadMoreSuc();
            if (data == null || data.isEmpty()) {
                processNoMore();
                showNoMoreTips();
            } else {
                refreshAdapter(recyclerView.getAdapter(), data, true);
            }
        } else {
            ((RefreshableView) recyclerView).refreshSuc();
            if (data == null || data.isEmpty()) {
                // First page returned no data
                layer.showEmpty(emptyLayerTips);
            } else {
                refreshAdapter(recyclerView.getAdapter(), data, false);
                layer.showSuccess();
            }
        }

    }

    private void showNoMoreTips() {
        if (!TextUtils.isEmpty(noMoreTips)) {
            ToastHelper.getInstance().showToast(noMoreTips);
        }
    }

    /**
     * A failed next page only ends load-more and toasts msg, so the list keeps its items. A failed
     * first page keeps the current items if the layer is already in success and just ends the
     * refresh; otherwise the error layer with msg replaces the loading or empty view.
     */
    private void processListGetError(String msg, boolean isNextPage) {
        if (isNextPage) {
            ((RefreshableView) recyclerView).loadMoreSuc();
            ToastHelper.getInstance().showToast(msg);
        } else {
            if (layer.getState() == ViewState.success) {
                ((RefreshableView) recyclerView).refreshSuc();
            } else {
                layer.showError(msg);
            }
        }
    }

    private void refreshAdapter(RecyclerView.Adapter adapter, List data, boolean isNextPage) {
        interaction.updateAdapter(adapter, data, isNextPage);
    }

    private void processNoMore() {
        ((RefreshableView) recyclerView).hasNoMore();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    /**
     * The lifecycle counterpart of destroy: it clears pending requests and unregisters from the
     * owner, but leaves recyclerView and its RefreshableView untouched. getContext must still be
     * the LifecycleOwner that was registered in the constructor.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if (listRepository != null) {
            listRepository.clearRequests();
            listRepository = null;
        }
        ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_ANY)
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Runs after interaction is assigned, so a null argument to setInteraction is caught here with
     * its own message. createAdapter is called here only to test for null, and setInteraction
     * calls it again for the adapter it installs.
     */
    private void preCheck() {
        if (interaction == null) {
            throw new RuntimeException("please init IListViewAttrFactory");
        }
        if (((BaseListInteraction) interaction).createAdapter() == null) {
            throw new RuntimeException("The adapter must be set.");
        }
    }


    /**
     * Assembles a component from a plain ListInteraction, taking the RecyclerView and adapter
     * directly; the interaction is used only for requests, parsing and adapter updates. preCheck
     * is not run on this path.
     */
    public static class Builder {
        private String emptyLayerTips;
        private StateProvider layer;
        private ListInteraction interaction;
        private RecyclerView.Adapter adapter;
        private android.support.v7.widget.RecyclerView recyclerView;
        private String noMoreTips;
        private boolean controlThrottle;

        public Builder() {

        }

        public Builder setControlThrottle(boolean controlThrottle) {
            this.controlThrottle = controlThrottle;
            return this;
        }

        public Builder setInteraction(ListInteraction interaction) {
            this.interaction = interaction;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * Rejects any RecyclerView that is not also a RefreshableView, since the component casts
         * it to that interface for refresh and load-more calls.
         */
        public Builder setRecyclerView(android.support.v7.widget.RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            if (!(recyclerView instanceof RefreshableView)) {
                throw new RuntimeException("your refreshview must imp sucessView");
            }
            return this;
        }

        public Builder setLayer(StateProvider layer) {
            this.layer = layer;
            return this;
        }

        public Builder setEmptyLayerTips(String emptyLayerTips) {
            this.emptyLayerTips = emptyLayerTips;
            return this;
        }

        public Builder setNoMoreTips(String noMoreTips) {
            this.noMoreTips = noMoreTips;
            return this;
        }

        /**
         * Uses the one-argument constructor, so context must be a LifecycleOwner. initLayer has to
         * come before setSuccessView because component.layer is null until then. A null
         * recyclerView throws, but only after the layer has been built.
         */
        public ListLayerComponent build(Context context) {
            final ListLayerComponent component = new ListLayerComponent(context);
            component.emptyLayerTips = emptyLayerTips;
            // The default layer is built for each component, so its clicks reload that component.
            StateProvider layer = this.layer;
            if (layer == null) {
                layer = new LayerViewFactory(context) {
                    @Override
                    protected View.OnClickListener getDefaultClickListener() {
                        return new ReloadClickListener(component);
                    }
                };
            }
            component.initLayer(layer);
            if (recyclerView == null) {
                throw new RuntimeException("please init sucessView");
            }
            component.recyclerView = recyclerView;
            component.setRecyclerViewRefreshListener();
            component.layer.setSuccessView(recyclerView);
            component.recyclerView.setAdapter(adapter);
            component.setEmptyLayerTips(emptyLayerTips);

            component.setNoMoreTips(noMoreTips);
            component.interaction = interaction;
            component.setControlThrottle(controlThrottle);
            return component;
        }
    }
}
