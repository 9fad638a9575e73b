/*
 * Shows a vertical list of filter rows built from the presenter's options for the current
 * category, prefilled from the MerchFilterDto passed in through newInstance. Tapping a row slides
 * a list, grid or price page into pageContainer, and its options come from whichever loader
 * onCategoriesLoaded created. Confirming that page writes a code and a label back onto the row
 * through updateItem. The rows are the only selection state: on confirm, buildDto reads them back
 * and hands the result to the FilterResultListener. Tea categories add two rules: later rows wait
 * until a tea type is chosen, and the tea seed row is added or removed as the tea type changes.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.adapter.CategoryGridAdapter;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.adapter.ListFilterAdapter;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.contract.FilterContract;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.option.FilterDataLoader;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.option.TeaFilterDataLoader;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterListItemModel;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterOptionModel;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterOptionType;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.MerchFilterDto;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.PriceType;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.presenter.MerchFilterPresenter;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.view.FilterGridView;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.view.FilterItemView;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.view.FilterListView;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.view.FilterPriceView;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.view.FilterTitleBar;
import cn.com.dalnofen.dalvivik.mec.helper.TextHelper;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.MerchCategoryListRes;

import java.util.ArrayList;
import java.util.List;

public class MerchFilterFragment extends BaseDalvivikFragment<MerchFilterPresenter> implements
        FilterContract.FilterView {

    private static final String DTO_NAME = "dto";

    private FilterTitleBar titleBar;
    private LinearLayout itemsLayout;
    private FrameLayout pageContainer;


    /**
     * Category codes copied from the incoming dto in initViews. buildDto writes them back
     * unchanged unless a SORT_GRID or TEA_SORT row overrides categoryCode.
     */
    private String categoryCode;
    private String leftCategoryCode;
    private String categoryName;
    /**
     * Each onCategoriesLoaded call replaces one of these two loaders. While both are null, tapping
     * a row opens no page.
     */
    private FilterDataLoader dataLoader;
    private TeaFilterDataLoader teaDataLoader;
    /**
     * Receives cancel, or the built dto on confirm. It is called without a null check, so
     * setResultListener must run before the title bar buttons can be tapped.
     */
    private FilterResultListener resultListener;

    /**
     * Category list for the SORT_GRID page. It is taken from the first non-tea load only, so later
     * loads triggered by picking a category do not replace the grid's choices.
     */
    private List<Tuple<String, String>> categoryTuples;

    /**
     * Categories whose rows enforce the pick-order rules in checkSelectionAllowed. Any other
     * categoryCode lets every row be opened freely.
     */
    private static List<String> CATEGORY_CODES = new ArrayList<>();

    static {
        CATEGORY_CODES.add("C01T01");
        CATEGORY_CODES.add("C01X01");
        CATEGORY_CODES.add("C01G01");
        CATEGORY_CODES.add("C01F01");
        CATEGORY_CODES.add("C01H01");
        CATEGORY_CODES.add("C01P01");
        CATEGORY_CODES.add("C01J01");
        CATEGORY_CODES.add("C01T01");
    }

    /**
     * The dto travels in the arguments bundle under the same key that initViews reads, so it
     * survives fragment re-creation.
     */
    public static MerchFilterFragment newInstance(MerchFilterDto dto) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_FILTER_DTO", dto);
        MerchFilterFragment mallFilterFragment = new MerchFilterFragment();
        mallFilterFragment.setArguments(args);
        return mallFilterFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mec_fragment_merch_filter, container,
                false);
        initViews(view);
        return view;
    }

    public void setResultListener(FilterResultListener resultListener) {
        this.resultListener = resultListener;
    }

    private void initViews(View rootView) {


        // Without a dto the method stops before wiring anything, leaving the inflated layout with
        // no rows and no title bar listeners.
        MerchFilterDto dto = (MerchFilterDto) getArguments().getSerializable("EXTRA_FILTER_DTO");
        if (dto == null) {
            return;
        }

        categoryCode = dto.getCategoryCode();
        categoryName = dto.getCategoryName();
        leftCategoryCode = dto.getLeftCategoryCode();

        titleBar = rootView.findViewById(R.id.filter_title_bar);

        titleBar.tvCancel.setOnClickListener(new MerchFilterCancelListener(this));
        titleBar.tvConfirm.setOnClickListener(new MerchFilterConfirmListener(this));
        itemsLayout = rootView.findViewById(R.id.ll_filter_items);
        pageContainer = rootView.findViewById(R.id.fl_filter_page);

        // Rows come from the left category "C01E01" when it is set, otherwise from categoryCode.
        // They must be added before fillItems, which walks the children of itemsLayout.
        if ("C01E01".equals(leftCategoryCode)) {
            addFilterItems(presenter.getFilterOptions(getActivity(), "C01E01"));
        } else {
            addFilterItems(presenter.getFilterOptions(getActivity(), categoryCode));
        }


        fillItems(dto);

        // The presenter is given "C01T01" whenever TextHelper.isSpecialItem accepts categoryCode,
        // and categoryCode itself otherwise.
        if (TextHelper.isSpecialItem(categoryCode)) {
            presenter.onResult("C01T01");
        } else {
            presenter.onResult(categoryCode);
        }

    }

    final void onCancelClick(View view) {
        resultListener.onCancel();
    }

    /**
     * The dto is rebuilt from the rows' current codes and labels at tap time, so a page that was
     * opened but never confirmed has no effect.
     */
    final void onConfirmClick(View view) {
        resultListener.onConfirm(buildDto());
    }

    /**
     * Shared by every row. Once checkSelectionAllowed passes, it builds the option list for the
     * tapped type and opens its page. SORT_GRID reuses categoryTuples when they are present, while
     * the tea loader looks options up by the current TEA_SORT row's code. Any exception while
     * loading or showing is only logged.
     */
    private FilterItemView.ItemClickListener itemClickListener = (view, type, priceType, title,
                                                                  selectedName) -> {
        if (!checkSelectionAllowed(type)) {
            return;
        }
        try {
            if (dataLoader != null) {
                if (type == FilterOptionType.SORT_GRID && categoryTuples != null) {
                    showPage(type, priceType, title, selectedName, dataLoader.toOptions
                            (categoryTuples));
                } else {
                    showPage(type, priceType, title, selectedName, dataLoader.loadOptions(type
                            .getKey(), type.isNeedLetter()));
                }
            }

            if (teaDataLoader != null) {
                // findItemView returns null when the layout has no TEA_SORT row, and the resulting
                // exception lands in the catch below.
                String code = findItemView(FilterOptionType.TEA_SORT).getCode();
                showPage(type, priceType, title, selectedName, teaDataLoader.getOptions(code, type));
            }
        } catch (Exception e) {
            Logger.debug("switch second filter failed");
        }

    };

    /**
     * Each option becomes one FilterItemView, appended in list order with the shared click
     * listener. Only PRICE rows get a PriceType.
     */
    private void addFilterItems(List<FilterOptionModel> options) {
        for (FilterOptionModel model : options) {

            FilterItemView itemView = new FilterItemView(getContext());
            itemView.setTitle(model.getOptionTitle());
            itemView.setOptionType(model.getOptionType());
            if (model.getOptionType() == FilterOptionType.PRICE) {
                itemView.setPriceType(model.getPriceType());
            }
            itemView.setClickListener(itemClickListener);
            itemsLayout.addView(itemView);
        }
    }

    /**
     * Prefills each row from the dto. A tuple with both a non-empty code and a non-empty label
     * sets the row; otherwise the row falls back to CODE_ALL and "全部" (all). PRICE rows take no
     * tuple and build their label from the two price strings instead.
     */
    private void fillItems(MerchFilterDto dto) {

        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            FilterItemView itemView = (FilterItemView) itemsLayout.getChildAt(i);
            Tuple<String, String> tuple = null;
            switch (itemView.getOptionType()) {
                case SORT:
                case SORT_GRID:
                    tuple = dto.getSort();
                    break;
                case TEA_SORT:
                    tuple = dto.getTeaSort();
                    break;
                case TEA_SEED:
                    tuple = dto.getTeaSeed();
                    break;
                case BRAND:
                    tuple = dto.getBrand();
                    break;
                case PRICE:
                    // Example: low "100" with an empty high gives "100以上"; low "50" with high
                    // "100" gives "50-100"; a high price alone leaves the row's content untouched.
                    // buildDto parses these same formats back.
                    if (TextUtils.isEmpty(dto.getLowPrice()) && TextUtils.isEmpty(dto
                            .getHighPrice())) {
                        itemView.setContent("全部");
                    } else if (TextUtils.isEmpty(dto.getHighPrice()) && !TextUtils.isEmpty(dto
                            .getLowPrice())) {
                        itemView.setContent(dto.getLowPrice() + "以上");
                    } else if (!TextUtils.isEmpty(dto.getLowPrice()) && !TextUtils.isEmpty(dto
                            .getHighPrice())) {
                        itemView.setContent(dto.getLowPrice() + "-" + dto.getHighPrice());
                    } else {
                        Logger.debug("只有最高价格，不考虑");
                    }

                    break;
                case PRODUCING_AREA:
                    tuple = dto.getProductArea();
                    break;
                case ODOR_TYPE:
                    tuple = dto.getOdor();
                    break;
                case COUNTRY:
                    tuple = dto.getCountry();
                    break;
                default:
                    break;
            }
            if (tuple != null && !TextUtils.isEmpty(tuple.getFirstValue()) && !TextUtils.isEmpty
                    (tuple.getSecondValue())) {
                itemView.setCode(tuple.getFirstValue());
                itemView.setContent(tuple.getSecondValue());
            } else {
                // PRICE is excluded because its tuple is always null here, and falling through
                // would overwrite the label just set above.
                if (itemView.getOptionType() != FilterOptionType.PRICE) {
                    itemView.setCode("CODE_ALL");
                    itemView.setContent("全部");
                }
            }
        }
    }

    /**
     * Returns the first row of the given type, or null when there is none, such as a TEA_SEED row
     * after updateItem has removed it.
     */
    private FilterItemView findItemView(FilterOptionType optionType) {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            FilterItemView itemView = (FilterItemView) itemsLayout.getChildAt(i);
            if (itemView.getOptionType() == optionType) {
                return itemView;
            }
        }
        return null;
    }

    /**
     * Gating reads the displayed label, not the code, so a row counts as unchosen exactly when it
     * shows "全部". resetItem produces that state. A blocked tap shows a toast and opens nothing.
     */
    private boolean checkSelectionAllowed(FilterOptionType type) {
        if (CATEGORY_CODES.contains(categoryCode)) {
            if (categoryCode.equals("C01T01")) {//在茶叶分类中，需要先选择茶类，才能选择茶种、品牌
                String sortContent = findItemView(FilterOptionType.TEA_SORT).getContent();
                if ("全部".equals(sortContent) && type ==
                        FilterOptionType.TEA_SEED) {
                    ToastHelper.getInstance().showToast("请选择茶类再选择茶种");
                    return false;
                } else if ("全部".equals(sortContent) && type
                        == FilterOptionType.BRAND) {
                    ToastHelper.getInstance().showToast("请选择茶类再选择品牌");
                    return false;
                }
            } else {//在其他分类中，需要先选择分类，才能选择品牌
                String gridContent = findItemView(FilterOptionType.SORT_GRID).getContent();
                if ("全部".equals(gridContent) && type ==
                        FilterOptionType.BRAND) {
                    ToastHelper.getInstance().showToast("请选择分类再选择品牌");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only one page is shown at a time: any previous page is removed before the new one is added,
     * then the container slides in. SORT_GRID always uses the fixed title "分类" (category) instead
     * of the row title.
     */
    private void showPage(FilterOptionType type, PriceType priceType, String title, String
            selectName, List<FilterListItemModel> items) {
        if (pageContainer.getChildCount() > 0) {
            pageContainer.removeAllViews();
        }
        switch (type) {
            case SORT:
            case TEA_SORT:
            case TEA_SEED:
            case PRODUCING_AREA:
            case ODOR_TYPE:
            case COUNTRY:
                showListPage(type, title, selectName, items, false);
                break;
            case SORT_GRID:
                showGridPage(type, "分类", selectName,
                        items);
                break;
            case BRAND:
                showListPage(type, title, selectName, items, true);
                break;
            case PRICE:
                showPricePage(type, priceType, title, selectName);
            default:
                break;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.mec_push_right_in);
        pageContainer.startAnimation(animation);
    }

    private void showGridPage(FilterOptionType type, String title, String selectName,
                              List<FilterListItemModel> items) {

        FilterGridView gridView = new FilterGridView(getActivity());

        gridView.setFilterTitleListener(new FilterTitleBar.TitleBarListener() {
            @Override
            public void onCancel() {
                hidePage();
            }

            @Override
            public void onConfirm(String... param) {
                hidePage();
                updateItem(type, param);
                // A real category, anything other than CODE_ALL, is reported to the presenter the
                // same way initViews reports the starting category. updateItem has already reset
                // BRAND if the code changed.
                if (type == FilterOptionType.SORT_GRID) {
                    if (!param[0].equals("CODE_ALL")) {
                        presenter.onResult(param[0]);
                    }
                }
            }
        });
        gridView.setTitle(title);
        CategoryGridAdapter gridAdapter = new CategoryGridAdapter(items, () -> {
        });

        gridView.setAdapter(gridAdapter);

        pageContainer.addView(gridView);
        // The row's current label is matched by name to preselect an item. A null list skips
        // preselection.
        if (items != null) {
            int index = indexOfName(selectName, items);
            gridAdapter.setSelectedPosition(index);
        }
    }

    private void showListPage(FilterOptionType type, String title, String selectName,
                              List<FilterListItemModel> items, boolean supportLetter) {
        FilterListView listView = new FilterListView(getActivity());
        listView.setTitle(title);
        ListFilterAdapter listAdapter = new ListFilterAdapter(items, () -> {
        }, supportLetter);

        FilterTitleBar.TitleBarListener listener = new FilterTitleBar.TitleBarListener() {
            @Override
            public void onCancel() {
                hidePage();
            }

            @Override
            public void onConfirm(String... param) {
                hidePage();
                updateItem(type, param);
            }

        };

        listView.setFilterTitleListener(listener);
        // Only BRAND lists keep the letter index; every other list type hides it.
        if (!supportLetter) {
            listView.hideLetterIndex();
        }
        listView.setAdapter(listAdapter);
        pageContainer.addView(listView);

        if (items != null) {
            int index = indexOfName(selectName, items);
            listAdapter.setSelectedPosition(index);
        }
    }

    private void showPricePage(FilterOptionType type, PriceType priceType, String title, String
            selectName) {
        FilterPriceView priceView = new FilterPriceView(getActivity());
        priceView.setTitle(title);
        FilterTitleBar.TitleBarListener listener = new FilterTitleBar.TitleBarListener() {
            @Override
            public void onCancel() {
                hidePage();
            }

            @Override
            public void onConfirm(String... param) {
                hidePage();
                updateItem(type, param);
            }
        };
        priceView.setFilterTitleListener(listener);
        // initPriceItem receives the row's current label, which is the same "low-high", "low以上" or
        // "全部" text that fillItems and updateItem write.
        priceView.initPriceItem(priceType, selectName);

        pageContainer.addView(priceView);
    }

    /**
     * 更新指定的 type 的 item
     */
    private void updateItem(FilterOptionType type, String[] param) {
        // param carries the confirmed choice: a code then a label for ordinary rows, or one or two
        // price values for PRICE. An empty array, or a missing row of this type, changes nothing.
        FilterItemView item = findItemView(type);
        if (item == null) {
            return;
        }
        if (param.length == 0) {
            return;
        }

        if (type == FilterOptionType.TEA_SORT) {//茶叶分类，需要更改筛选条件,增加或者移除茶种，品牌还原为全部
            FilterItemView teaSortView = findItemView(FilterOptionType.TEA_SORT);
            if (teaSortView != null) {
                // This compares against the row's code before the final setCode below, so the
                // dependent rows are cleared only when the tea type actually changes.
                if (!param[0].equals(teaSortView.getCode())) {
                    resetItem(findItemView(FilterOptionType.TEA_SEED));
                    resetItem(findItemView(FilterOptionType.BRAND));
                }
            }
            // One fixed tea type code removes the TEA_SEED row. Any other code restores a missing
            // row at the second position, set to the all choice and given the shared click
            // listener, so findItemView can find it again.
            FilterItemView teaSeedView = findItemView(FilterOptionType.TEA_SEED);
            if (teaSeedView != null) {//茶种存在
                if (param[0].equals("7d69cdae1dce4ca3b2c3e6677e52eeb2")) {//移除茶种
                    itemsLayout.removeView(teaSeedView);
                }
            } else {//茶种不存在
                if (!param[0].equals("7d69cdae1dce4ca3b2c3e6677e52eeb2")) {
                    FilterItemView newTeaSeedView = new FilterItemView(getActivity());
                    newTeaSeedView.setTitle("茶种");
                    newTeaSeedView.setContent("全部");
                    newTeaSeedView.setCode("CODE_ALL");
                    newTeaSeedView.setOptionType(FilterOptionType.TEA_SEED);
                    newTeaSeedView.setClickListener(itemClickListener);
                    itemsLayout.addView(newTeaSeedView, 1);
                }
            }
        } else if (type == FilterOptionType.SORT_GRID) {//非茶叶分类，需要更改筛选条件筛选条件，品牌还原为全部
            FilterItemView SortGridView = findItemView(FilterOptionType.SORT_GRID);
            if (SortGridView != null) {
                if (!param[0].equals(SortGridView.getCode())) {

                    resetItem(findItemView(FilterOptionType.BRAND));
                }
            }
        }

        // Example: {"100", "-1"} shows "100以上", {"50", "100"} shows "50-100", and a single value
        // shows "全部". PRICE rows keep their old code, since only the label is updated.
        if (type == FilterOptionType.PRICE) {
            if (param.length == 1) {//全部
                item.setContent("全部");
            } else {
                if ("-1".equals(param[1])) {//100以上
                    item.setContent(param[0] + "以上");
                } else {
                    item.setContent(param[0] + "-" + param[1]);
                }
            }
        } else {
            // Ordinary rows need at least two values here. buildDto later turns this code and
            // label back into the dto's tuple.
            item.setCode(param[0]);
            item.setContent(param[1]);
        }
    }

    /**
     * Starts from the incoming category codes and adds one tuple for each row whose label is not
     * "全部". Rows left at all leave their dto field unset. A chosen SORT_GRID or TEA_SORT code
     * replaces categoryCode.
     */
    private MerchFilterDto buildDto() {
        MerchFilterDto dto = new MerchFilterDto();
        dto.setCategoryCode(categoryCode);
        dto.setCategoryName(categoryName);
        dto.setLeftCategoryCode(leftCategoryCode);

        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            FilterItemView itemView = (FilterItemView) itemsLayout.getChildAt(i);
            if (itemView == null) {
                continue;
            }
            if ("全部".equals(itemView.getContent())) {//不需要
                continue;
            }
            switch (itemView.getOptionType()) {

                case SORT:
                    dto.setSort(new Tuple<>(itemView.getCode(), itemView.getContent()));
                    break;
                case SORT_GRID:
                    dto.setSort(new Tuple<>(itemView.getCode(), itemView.getContent()));
                    if (!"全部".equals(itemView.getContent())) {
                        dto.setCategoryCode(itemView.getCode());
                    }
                    break;
                case TEA_SORT:
                    dto.setTeaSort(new Tuple<>(itemView.getCode(), itemView.getContent()));
                    if (!"全部".equals(itemView.getContent())) {
                        dto.setCategoryCode(itemView.getCode());
                    }
                    break;
                case TEA_SEED:
                    dto.setTeaSeed(new Tuple<>(itemView.getCode(), itemView.getContent()));
                    break;
                case BRAND:
                    dto.setBrand(new Tuple<>(itemView.getCode(), itemView.getContent()));
                    break;
                case PRICE:
                    // Example: "50-100" splits into low "50" and high "100". "100以上" has no dash,
                    // so its suffix is stripped to give low "100" with no high price.
                    String[] text = itemView.getContent().split("-");
                    if (text.length == 2) {
                        dto.setLowPrice(text[0]);
                        dto.setHighPrice(text[1]);
                    } else {
                        if (itemView.getContent().endsWith("以上")) {
                            dto.setLowPrice(itemView.getContent().replace("以上", ""));
                        }
                    }
                    break;
                case PRODUCING_AREA:
                    dto.setProductArea(new Tuple<>(itemView.getCode(), itemView.getContent()));
                    break;
                case ODOR_TYPE:
                    dto.setOdor(new Tuple<>(itemView.getCode(), itemView.getContent()));
                    break;
                case COUNTRY:
                    dto.setCountry(new Tuple<>(itemView.getCode(), itemView.getContent()));
                    break;
                default:
                    break;
            }
        }
        return dto;
    }

    /**
     * 将filterItemView 重置为全部状态，不能选中状态
     */
    private void resetItem(@Nullable FilterItemView item) {
        if (item == null) {
            return;
        }
        item.setContent("全部");
        item.setCode("CODE_ALL");
    }

    /**
     * Returns the index of the first item whose name equals the row label, or -1 when none
     * matches. That -1 is passed to the adapter as is.
     */
    private int indexOfName(@NonNull String name, List<FilterListItemModel> items) {
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Views are removed only when the slide-out animation ends, so the page stays visible while it
     * leaves.
     */
    private void hidePage() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.mec_push_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                pageContainer.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pageContainer.startAnimation(animation);

    }

    public interface FilterResultListener {

        void onCancel();

        void onConfirm(MerchFilterDto dto);
    }

    @Override
    public void onCategoriesLoaded(MerchCategoryListRes categoryListRes) {
        // The loaded code only selects the loader; categoryCode keeps the original code. Codes
        // containing "C01T01" use the tea loader.
        String loadedCode = categoryListRes.getCategoryCode();
        if (loadedCode.contains("C01T01")) {
            teaDataLoader = new TeaFilterDataLoader(categoryListRes);
        } else {
            dataLoader = new FilterDataLoader(categoryListRes);
            if (categoryTuples == null) {
                categoryTuples = dataLoader.getCategoryTuples();
            }
        }
    }

    @Override
    public void onLoadFailed(String message) {
        // Falls back to a generic failure text when the message is null or empty.
        ToastHelper.getInstance().showToast(TextUtils.isEmpty(message) ? "请求数据失败！" : message);
    }

    @Override
    public void processInteract(ViewContract.ViewAction action, @Nullable Bundle bundle) {
        // Every action other than showDialog closes the loading dialog.
        if (action == ViewContract.ViewAction.showDialog) {
            showLoadingDialog(false);
        } else {
            dismissLoadingDialog();
        }
    }
}
