/*
 * Holds the procurement list query: one MerchListReq used for every page request and the
 * MerchFilterDto read by the filter drawer. Category changes, drawer filter results and sort
 * choices each rewrite parts of the request. The list fragment reads the request through
 * getMerchListReq when it builds page requests. Both objects are written to and read back from the
 * state Bundle.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto.CallerType;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.MerchFilterDto;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.MerchListReq;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>采购商 - 列表页 presenter层</p>
 */
public class ProcurementPresenter extends BaseDalvivikPresenter<ProcurementContract.PresenterContract,
        ProcurementBaseFragment> implements ProcurementContract.ViewContract {

    private static final String MERCH_LIST_KEY = "MerchListRequestParams";
    private static final String FILTER_DTO_KEY = "KEY_FILTER_DTO";

    /**
     * Mutated in place by the methods here and replaced only in onRestoreState.
     */
    private MerchListReq merchListReq = new MerchListReq();
    private MerchFilterDto filterDto = new MerchFilterDto();

    public ProcurementPresenter() {
        // Sets the sort to comprehensive ascending, the token and 20 rows per page before any
        // request is built.
        resetListRequest();
    }

    /**
     * Clears only the filter and search fields; sort, token, rows and page are left to
     * resetListRequest.
     */
    public void clearSearchParams() {
        merchListReq.setMerchPropertyValueCodeList(null);
        merchListReq.setHighPrice(null);
        merchListReq.setLowPrice(null);
        merchListReq.setMerchBrandId(null);
        merchListReq.setMerchName(null);
        merchListReq.setMerchCategoryCode(null);
    }

    public MerchFilterDto getFilterDto() {
        return filterDto;
    }

    public void onCategoryChanged(CategoryDto category) {
        // search_global starts a fresh query that holds only the search name. search_part adds the
        // name to the current category, filters and sort. categoery and fastentrance start fresh
        // from the category, and any other type leaves the request unchanged.
        if (category.getType() == CallerType.search_global) {
            clearSearchParams();
            resetListRequest();
            merchListReq.setMerchName(category.getSearchName());
        } else if (category.getType() == CallerType.search_part) {
            merchListReq.setMerchName(category.getSearchName());
        } else if (category.getType() == CallerType.categoery
                || category.getType() == CallerType.fastentrance) {
            clearSearchParams();
            resetListRequest();
            applyCategoryFilter(category);
        }
    }

    private void applyCategoryFilter(CategoryDto category) {
        merchListReq.setMerchCategoryCode(category.getCategoryCode());
        // The brand goes into the request whenever its code is set, but into the filter only when
        // both its code and name are set.
        if (!TextUtils.isEmpty(category.getBrandCode())) {
            merchListReq.setMerchBrandId(category.getBrandCode());
        }
        //update filter dto.
        filterDto = new MerchFilterDto();
        filterDto.setCategoryCode(category.getCategoryCode());
        filterDto.setCategoryName(category.getCategoryName());
        filterDto.setLeftCategoryCode(category.getLeftCategoryCode());
        if (!TextUtils.isEmpty(category.getBrandCode()) && !TextUtils.isEmpty(category.getBrandName())) {
            filterDto.setBrand(new Tuple<>(category.getBrandCode(), category.getBrandName()));
        }
        if (!TextUtils.isEmpty(category.getTeaSortCode()) && !TextUtils.isEmpty(category.getTeaSortName())) {
            filterDto.setTeaSort(new Tuple<>(category.getTeaSortCode(), category.getTeaSortName()));
        }
    }

    public void applyFilterDto(@NonNull MerchFilterDto filterDto) {
        // Keeps the caller's instance, so the edits below and any later edits by the caller act on
        // the same object.
        this.filterDto = filterDto;
        if (filterDto.getBrand() != null) {
            merchListReq.setMerchBrandId(filterDto.getBrand().getFirstValue());
        } else {
            merchListReq.setMerchBrandId(null);
        }

        // Drawer filtering drops any search name, so results follow only the chosen category and
        // properties.
        merchListReq.setMerchCategoryCode(filterDto.getCategoryCode());
        merchListReq.setMerchName(null);
        // Collects the first value of each chosen property tuple. With nothing chosen, an empty
        // list is sent rather than null.
        List<String> condItems = new ArrayList<>();
        if (filterDto.getCountry() != null) {
            condItems.add(filterDto.getCountry().getFirstValue());
        }
        if (filterDto.getOdor() != null) {
            condItems.add(filterDto.getOdor().getFirstValue());
        }
        if (filterDto.getProductArea() != null) {
            condItems.add(filterDto.getProductArea().getFirstValue());
        }
        if (filterDto.getTeaSeed() != null) {
            condItems.add(filterDto.getTeaSeed().getFirstValue());
        }
        //修改的分类代码不须修改merchlistreq
        if (filterDto.getSort() != null) {
            // For these two category codes the sort value is sent as a property code. For any
            // other code, the stored filter's category code loses its last two characters after
            // the request has already taken the full code; for example, an 8-character code keeps
            // its first 6.
            if (filterDto.getCategoryCode().equals("C01L0103") || filterDto.getCategoryCode().equals("C01L0104")) {
                condItems.add(filterDto.getSort().getFirstValue());
            } else {
                String origin = filterDto.getCategoryCode();
                this.filterDto.setCategoryCode(origin.substring(0, origin.length() - 2));
            }
        }
        merchListReq.setMerchPropertyValueCodeList(condItems);

        if (!TextUtils.isEmpty(filterDto.getLowPrice())) {
            // The entered price is sent after multiplyByHundred; an empty field sends no bound.
            merchListReq.setLowPrice(DecimalCalculator.ofString(filterDto.getLowPrice()).multiplyByHundred().toIntegerString());
        } else {
            merchListReq.setLowPrice(null);
        }
        if (!TextUtils.isEmpty(filterDto.getHighPrice())) {
            merchListReq.setHighPrice(DecimalCalculator.ofString(filterDto.getHighPrice()).multiplyByHundred().toIntegerString());
        } else {
            merchListReq.setHighPrice(null);
        }
    }

    public void resetListRequest() {
        // "0" and "0" mean comprehensive ascending, the same state that showComprehensiveIndicator
        // displays.
        merchListReq.setSortType("0");
        merchListReq.setSortField("0");
        merchListReq.setToken(MerchApiProvider.getInstance().getToken());
        merchListReq.setRows(20);
    }

    public MerchListReq getMerchListReq() {
        return merchListReq;
    }

    @Override
    public void onRestoreState(@NonNull Bundle state) {
        super.onRestoreState(state);
        // The restored objects replace the constructor defaults, so the token and rows come from
        // the saved state.
        merchListReq = (MerchListReq) state.get(MERCH_LIST_KEY);
        filterDto = (MerchFilterDto) state.getSerializable(FILTER_DTO_KEY);
    }

    @Override
    public void onSaveState(Bundle state) {
        super.onSaveState(state);
        state.putParcelable(MERCH_LIST_KEY, merchListReq);
        state.putSerializable(FILTER_DTO_KEY, filterDto);
    }

    /**
     * Receives ProcurementConditionView's codes unchanged: type "0" for ascending or "1" for
     * descending, field "0" for comprehensive or "1" for price.
     */
    public void updateSortParams(String sortType, String sortField) {
        merchListReq.setSortType(sortType);
        merchListReq.setSortField(sortField);
    }
}
