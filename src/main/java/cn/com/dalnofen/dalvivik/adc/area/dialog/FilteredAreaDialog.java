/*
 * Extends the preset area picker so callers can show only some of the three wheels, given as an
 * array of level numbers. The constructor rejects the province-and-district pair, then hides each
 * wheel whose level is missing from the array. When one or two levels are given, onConfirm checks
 * only the visible wheels and passes null for the hidden ones. Any other array falls back to the
 * parent's three-wheel check. Wheels placed by selectByCode stay touchable here, because
 * blockTouch is emptied.
 */
package cn.com.dalnofen.dalvivik.adc.area.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.area.AreaItem;
import cn.com.dalnofen.dalvivik.adc.area.ListWheelAdapter;
import cn.com.dalnofen.dalvivik.baselib.service.AreaService;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;

import java.util.List;

public class FilteredAreaDialog<G extends AreaItem, F extends AreaItem, C extends AreaItem> extends
        PresetAreaDialog<F, F, C> {
    /**
     * Null means all three wheels stay visible and the parent's confirm logic applies.
     */
    @AreaService.ShowLevel
    private int[] visibleLevels;

    public FilteredAreaDialog(@NonNull Context context, List provinces, AreaItem provinceHint,
            AreaItem cityHint, AreaItem districtHint, @Nullable int[] levels) {
        // The super constructor has already inflated and filled the wheels, so the levels can only
        // be applied afterwards.
        super(context, provinces, provinceHint, cityHint, districtHint);
        visibleLevels = levels;
        // Only a two-entry array is checked: {0, 2} throws, while {0, 1} and {1, 2} pass.
        if (isInvalidCombination()) {
            throw new RuntimeException("not allow combination of province and district");
        }
        applyVisibleLevels();
    }

    public FilteredAreaDialog(@NonNull Context context, List<F> provinces, F provinceHint, F cityHint, C districtHint) {
        this(context, provinces, provinceHint, cityHint, districtHint, null);
    }

    public FilteredAreaDialog(@NonNull Context context, int themeResId, List<F> provinces, F provinceHint, F cityHint, C
            districtHint) {
        // This constructor never sets visibleLevels, so applyVisibleLevels returns at once and all
        // wheels remain visible.
        super(context, themeResId, provinces, provinceHint, cityHint, districtHint);
        applyVisibleLevels();
    }

    // 级别：0 省，1 市，2 区县
    private void applyVisibleLevels() {
        if (visibleLevels == null) {
            return;
        }
        if (!isLevelVisible(1)) {
            cityWheel.setVisibility(View.GONE);
        }
        if (!isLevelVisible(2)) {
            districtWheel.setVisibility(View.GONE);
        }
        if (!isLevelVisible(0)) {
            provinceWheel.setVisibility(View.GONE);
        }
    }

    private boolean isInvalidCombination() {
        return visibleLevels != null && visibleLevels.length == 2 && isLevelVisible(0) &&
                isLevelVisible(2);
    }

    /**
     * Every caller checks visibleLevels for null first, since this loop reads its length directly.
     */
    private boolean isLevelVisible(int level) {
        for (int i = 0; i < visibleLevels.length; i++) {
            if (visibleLevels[i] == level) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onConfirm() {
        // Null, empty, or three or more levels fall back to the base check of all three wheels.
        if (visibleLevels != null && visibleLevels.length != 0 && visibleLevels.length < 3) {
            if (selectListener != null) {
                int districtIndex = districtWheel.getCurrentItem();
                int cityIndex = cityWheel.getCurrentItem();
                int provinceIndex = provinceWheel.getCurrentItem();

                AreaItem province = (AreaItem) ((ListWheelAdapter) provinceWheel.getAdapter()).getItem(provinceIndex);
                AreaItem city = (AreaItem) ((ListWheelAdapter) cityWheel.getAdapter()).getItem(cityIndex);
                AreaItem district = (AreaItem) ((ListWheelAdapter) districtWheel.getAdapter()).getItem(districtIndex);
                // With one level, only that wheel is checked and the other arguments are null.
                // The dialog also dismisses when there is no listener.
                if (visibleLevels.length == 1) {
                    if (isLevelVisible(0)) {
                        if (isPicked(provinceHint, provinceIndex)) {
                            selectListener.onSelected((F) province, null, null);
                        } else {
                            ToastHelper.getInstance().showToast(R.string.tips_choose_province);
                            return;
                        }
                    } else if (isLevelVisible(1)) {
                        if (isPicked(cityHint, cityIndex)) {
                            selectListener.onSelected(null, (F) city, null);
                        } else {
                            ToastHelper.getInstance().showToast(R.string.tips_choose_city);
                            return;
                        }
                    } else if (isLevelVisible(2)) {
                        if (isPicked(districtHint, districtIndex)) {
                            selectListener.onSelected(null, null, (C) district);
                        } else {
                            ToastHelper.getInstance().showToast(R.string.tips_choose_dist);
                            return;
                        }
                    }
                } else if (visibleLevels.length == 2) {
                    // A pair such as {0, 0} or {1, 1} matches neither branch, so no callback
                    // fires, but the dialog still dismisses below.
                    if (isLevelVisible(0) && isLevelVisible(1)) {
                        // The outer level is checked first, so the province toast appears before
                        // the city toast.
                        if (!isPicked(provinceHint, provinceIndex)) {
                            ToastHelper.getInstance().showToast(R.string.tips_choose_province);
                            return;
                        }
                        if (!isPicked(cityHint, cityIndex)) {
                            ToastHelper.getInstance().showToast(R.string.tips_choose_city);
                            return;
                        }
                        selectListener.onSelected((F) province, (F) city, null);
                    } else if (isLevelVisible(1) && isLevelVisible(2)) {
                        if (!isPicked(cityHint, cityIndex)) {
                            ToastHelper.getInstance().showToast(R.string.tips_choose_city);
                            return;
                        }
                        if (!isPicked(districtHint, districtIndex)) {
                            ToastHelper.getInstance().showToast(R.string.tips_choose_dist);
                            return;
                        }
                        selectListener.onSelected(null, (F) city, (C) district);
                    }
                }
            }
            // This is reached after the callback; each failed check above returns early and keeps
            // the dialog open.
            dismiss();
        } else {
            super.onConfirm();
        }
    }

    // 有提示项时，第 0 项为提示项，不算已选择
    private boolean isPicked(AreaItem areaItem, int index) {
        // For example, with cityHint set, isPicked(cityHint, 2) is true and isPicked(cityHint, 0)
        // is false; with a null hint any index passes.
        if (areaItem != null) {
            return index != 0;
        }
        return true;
    }

    /**
     * Left empty, so selectByCode in this dialog places the wheels without locking them against
     * touch.
     */
    @Override
    protected void blockTouch(View childView, int codeType) {
    }
}
