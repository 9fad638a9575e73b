/*
 * Procurement merchandise list screen, made of a search bar, the sort/filter bar and a paged list
 * built on ListLayerComponent, with the query state held in ProcurementPresenter. Categories from
 * arguments or onCategorySelected go through applyCategory, which updates the presenter's request,
 * the search bar text and the sort indicator, then reloads. Each page request reuses the
 * presenter's MerchListReq with the page number set on it. Sort changes refresh the list and lock
 * the condition bar until the list reports onLoadMore, while filter results come back from
 * ProcurementDrawerController through the FilterCallback methods. The drawer is created in
 * onCreate, bound and registered when the view is created, unregistered in onDestroyView and
 * released in onDestroy.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import io.reactivex.Observable;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto.CallerType;
import cn.com.dalnofen.dalvivik.baselib.service.merch.CategorySelectCallback;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog.ZddDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.list.ListInteraction;
import cn.com.dalnofen.dalvivik.baselib.widget.list.ListLayerComponent;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.IodRecyclerView;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LayerViewFactory;
import cn.com.dalnofen.dalvivik.mec.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.MerchFilterDto;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.fragment.CategoryFilterDialogFragment;
import cn.com.dalnofen.dalvivik.mec.bis.list.search.SearchActivity;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.MerchListReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.NewMerchListRes;

import com.dalvivik.lib.view.statelayout.StateHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ProcurementFragment extends BaseDalvivikFragment<ProcurementPresenter>
        implements CategorySelectCallback, ProcurementDrawerController.FilterCallback {

    private static final String CATEGORY_DIALOG_TAG = "category_dialog";

    private static final String CATEGORY_ARG_KEY = "ARGUMENTS_CATEGORY";

    ProcurementSearchView searchView;
    ProcurementConditionView conditionView;

    ProcurementDrawerController filterDrawer;

    ListLayerComponent listLayer;

    FrameLayout filterDrawerContainer;

    /**
     * Replaced by the argument category in onActivityCreated; stays a fresh CategoryDto when none
     * was passed.
     */
    private CategoryDto category = new CategoryDto();

    /**
     * With a null category no arguments are set, so onActivityCreated skips applyCategory and
     * fetches with the presenter's default request.
     */
    public static ProcurementFragment newInstance(@Nullable CategoryDto category) {
        ProcurementFragment fragment = new ProcurementFragment();
        if (category != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(CATEGORY_ARG_KEY, category);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * <p>设置分类</p>
     */
    public void applyCategory(CategoryDto category) {
        // Uses the views and listLayer set up in onViewCreated, so it must not run before then.
        // The presenter updates its request first, so the reload at the end uses the new
        // parameters.
        presenter.onCategoryChanged(category);
        if (category.getType() == CallerType.search_part
                || category.getType() == CallerType.search_global) {
            searchView.setSearchKey(category.getSearchName());
        } else {
            searchView.setCategory(category.getCategoryName());
            searchView.clearSearchKey();
        }
        // A global search replaces the category label set above with the generic mec_classify
        // text. onFilterSelected later treats that label as meaning no category has been chosen.
        if (category.getType() == CallerType.search_global) {
            searchView.setCategory(getString(R.string.mec_classify));
        }
        // A partial search keeps the current sort indicator, matching the presenter, which leaves
        // the sort fields alone for search_part. Other types reset to comprehensive ascending,
        // which resetListRequest also does for search_global, categoery and fastentrance.
        if (category.getType() != CallerType.search_part) {
            conditionView.showComprehensiveIndicator();
        }
        listLayer.fitViewLoad();
        Logger.warn(category.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view so that bindViews can attach it in onViewCreated. It outlives
        // view recreation and is released only in onDestroy.
        filterDrawer = new ProcurementDrawerController();
        filterDrawer.setCallback(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mec_fragment_procurement_surface, container, false);
        filterDrawerContainer = root.findViewById(R.id.fl_filter_drawer);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindViews sets searchView and conditionView, which the next calls use.
        // initList reads getView(), which only returns the root after onCreateView has returned.
        bindViews(view);
        initSearchView();
        initList();
        initConditionCallback();
    }

    private void initList() {
        IodRecyclerView recyclerView = new IodRecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listLayer = new ListLayerComponent.Builder()
                .setRecyclerView(recyclerView)
                .setAdapter(new ProcurementMerchAdapter())
                .setLayer(new LayerViewFactory(getContext()) {
                    @Override
                    public StateHolder getEmptyHolder() {
                        return new StateHolder() {
                            @Override
                            public View getView() {

                                return LayoutInflater.from(ProcurementFragment.this.getContext()).inflate(R.layout.mec_empty_layer, null);

                            }
                        };
                    }

                    @Override
                    protected View.OnClickListener getDefaultClickListener() {
                        // Tapping a state layer view restarts loading from scratch.
                        return ProcurementFragment.this::handleClick;
                    }
                })
                .setInteraction(new ListInteraction() {
                    @Override
                    public void updateAdapter(RecyclerView.Adapter adapter, List items, boolean loadMore) {
                        ProcurementMerchAdapter merchAdapter = (ProcurementMerchAdapter) adapter;
                        // With loadMore the page is appended; otherwise it replaces the whole
                        // list.
                        if (loadMore) {
                            merchAdapter.addItems(items);
                        } else {
                            merchAdapter.setItems(items);
                        }
                    }

                    @Override
                    public List parseList(BaseRes res) {
                        NewMerchListRes merchListRes = (NewMerchListRes) res;
                        return merchListRes.getMerchList();
                    }

                    @Override
                    public Observable createObservable(int page) {
                        // Mutates the presenter's shared request, so the page number stays on it
                        // and is saved with the presenter's state.
                        MerchListReq params = presenter.getMerchListReq();
                        params.setPage(page);
                        return MerchApiProvider.getInstance().getApi().getMerchandisesList(params);
                    }

                    @Override
                    public void onLoadMore() {
                        // Unlocks sort taps once the list reports onLoadMore; until then
                        // conditionView ignores taps on comprehensive and price.
                        conditionView.setCanChangeCondition(true);
                    }
                })
                .build(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((LinearLayout) getView().findViewById(R.id.ll_goods_container)).addView(listLayer, params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getParcelable(CATEGORY_ARG_KEY);
            applyCategory(category);
        }
        // The initial load runs after any argument category has been applied, so the first request
        // already carries its parameters.
        listLayer.startFetchList(null);
    }

    final void handleClick(View view) {
        listLayer.startFetchList(null);
    }

    /**
     * Positive action of the "choose a category" prompt. It closes the prompt, then opens the
     * category dialog with the search bar's measured height and 53dp converted to pixels.
     */
    final void showCategoryDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        DialogFragment dialogFragment = CategoryFilterDialogFragment.newInstance(
                searchView.getMeasuredHeight(), DensityUtil.dpToPx(getActivity(), 53.0F));
        FragmentManager fragmentManager = getFragmentManager();
        dialogFragment.show(fragmentManager, CATEGORY_DIALOG_TAG);
        VdsAgent.showDialogFragment(dialogFragment, fragmentManager, CATEGORY_DIALOG_TAG);
    }

    /**
     * Static because it needs no fragment state; it only dismisses the prompt.
     */
    static void onDialogButtonClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void initConditionCallback() {
        // Paired with unregisterListener in onDestroyView, so each view creation registers once.
        filterDrawer.registerListener();
        conditionView.setConditionCallback(new ProcurementConditionView.ConditionCallback() {

            @Override
            public void onFilterSelected() {
                // The filter drawer needs a category. It opens only when the presenter's filter
                // has a non-empty category code and the search bar is not showing the generic
                // classify label, as it does after a global search.
                if (presenter.getFilterDto() == null || TextUtils.isEmpty(presenter.getFilterDto().getCategoryCode())
                        || getString(R.string.mec_classify).equals(searchView.getCategory())) {
                    Dialog confirmDialog = new ZddDialog(getActivity())
                            .setMessage("请选择分类")
                            .setPositiveButton(R.string.confirm_half_space, ProcurementFragment.this::showCategoryDialog)
                            .setNegativeButton(R.string.cancel_half_space, ProcurementFragment::onDialogButtonClick)
                            .create();
                    confirmDialog.show();
                    VdsAgent.showDialog(confirmDialog);
                } else {
                    filterDrawer.openFilter(filterDrawerContainer);
                }
            }

            @Override
            public void onConditionSelected(String sortType, String sortField) {
                presenter.updateSortParams(sortType, sortField);
                listLayer.autoRefresh();
                conditionView.setCanChangeCondition(false);
            }
        });
    }

    @Override
    public FragmentManager getDrawerFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public MerchFilterDto getFilterDto() {
        return presenter.getFilterDto();
    }

    @Override
    public void onFilterSelected(MerchFilterDto result) {
        presenter.applyFilterDto(result);
        listLayer.fitViewLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        filterDrawer.unregisterListener();
        listLayer.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        filterDrawer.release();
    }

    private void bindViews(View view) {
        searchView = view.findViewById(R.id.csv_view);
        conditionView = view.findViewById(R.id.cv_view);
        filterDrawer.bindDrawer(view);
    }

    private void initSearchView() {
        searchView.setClickListener(this::onIconClick);
    }

    final void onIconClick(View v) {
        // The category entry passes the clicked view's measured height, whereas showCategoryDialog
        // passes the search bar's height.
        if (v.getId() == R.id.ll_category) {
            //分类
            DialogFragment dialogFragment = CategoryFilterDialogFragment.newInstance(
                    v.getMeasuredHeight(), DensityUtil.dpToPx(getActivity(), 53.0F));
            FragmentManager fragmentManager = getFragmentManager();
            dialogFragment.show(fragmentManager, CATEGORY_DIALOG_TAG);
            VdsAgent.showDialogFragment(dialogFragment, fragmentManager, CATEGORY_DIALOG_TAG);
        } else if (v.getId() == R.id.ll_search) {
            // Opens search seeded with the current merchName from the request.
            SearchActivity.startSelf(v.getContext(), presenter.getMerchListReq().getMerchName(), false);
        }
    }

    @Override
    public void onCategorySelected(CategoryDto category) {
        // Sends any selected category through the same path as the argument category.
        applyCategory(category);
    }
}
