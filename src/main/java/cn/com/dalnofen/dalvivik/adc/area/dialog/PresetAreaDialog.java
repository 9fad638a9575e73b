/*
 * Adds preselection by area code to the picker. selectByCode splits one code into province, city
 * and district codes, then walks the wheels in order and selects each item whose code matches. Two
 * code types are read, adcodes and area ids, and codeOf takes the matching field from each item.
 * After an adcode match, blockTouch locks that wheel against touch.
 */
package cn.com.dalnofen.dalvivik.adc.area.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;

import cn.com.dalnofen.dalvivik.adc.area.AreaItem;
import cn.com.dalnofen.dalvivik.baselib.service.AreaService;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class PresetAreaDialog<G extends AreaItem, F extends AreaItem, C extends AreaItem> extends AreaPickerDialog {

    /**
     * Area ids are matched as prefixes: the first 7 characters give the province, the first 11 the
     * city and the first 16 the district.
     */
    private static final int PROVINCE_ID_LENGTH = 7, CITY_ID_LENGTH = 11, DISTRICT_ID_LENGTH = 16;

    public PresetAreaDialog(@NonNull Context context, List provinces, AreaItem provinceHint,
            AreaItem cityHint, AreaItem districtHint) {
        super(context, provinces, provinceHint, cityHint, districtHint);
    }

    public PresetAreaDialog(@NonNull Context context, @StyleRes int themeResId, List provinces, AreaItem provinceHint,
            AreaItem cityHint, AreaItem districtHint) {
        super(context, themeResId, provinces, provinceHint, cityHint, districtHint);
    }

    /**
     * When the dialog is not cancelable the cancel button is hidden, so the user can leave only
     * through confirm.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        if (!flag) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    public void selectByCode(@NonNull String areaCode) {
        selectByCode(areaCode, 0);
    }

    public void selectByCode(@NonNull String areaCode, @AreaService.CodeType int codeType) {
        if (TextUtils.isEmpty(areaCode)) {
            return;
        }
        try {
            String provinceCode, cityCode = "", districtCode = areaCode;
            if (codeType == AreaService.CODE_TYPE_ADCODE) {
                // 行政区划码：省级保留前两位，市级保留前四位，其余补零
                provinceCode = String.valueOf((Integer.parseInt(areaCode)) / 10000 * 10000);
                // For example, 110105 gives province 110000 and city 110100, while the district is
                // matched against the full code 110105.
                cityCode = String.valueOf(Integer.parseInt(areaCode)/ 100 * 100);
            } else {
                // A code shorter than seven characters throws here and is caught below, before any
                // wheel moves. Codes shorter than 11 or 16 leave the city or district code empty,
                // and an empty code matches nothing.
                provinceCode = areaCode.substring(0, PROVINCE_ID_LENGTH);
                if (areaCode.length() >= CITY_ID_LENGTH) {
                    cityCode = areaCode.substring(0, CITY_ID_LENGTH);
                }
                if (areaCode.length() >= DISTRICT_ID_LENGTH) {
                    districtCode = areaCode.substring(0, DISTRICT_ID_LENGTH);
                } else {
                    districtCode = "";
                }
            }
            // The city loop reads whatever the city wheel holds after the province is set, so it
            // matches only if that wheel has been refilled for the chosen province; the same holds
            // for the district loop.
            for (int i = 0; i < provinceWheel.getAdapter().getItemsCount(); i++) {
                String code = codeOf(codeType, (AreaItem) provinceWheel.getAdapter().getItem(i));
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty
                        (provinceCode) && code.equals(provinceCode)) {
                    provinceWheel.setCurrentItem(i);
                    blockTouch(provinceWheel, codeType);
                    for (int j = 0; j < cityWheel.getAdapter().getItemsCount(); j++) {
                        String wheelCityCode = codeOf(codeType, ((AreaItem) cityWheel.getAdapter().getItem(j)));
                        if (!TextUtils.isEmpty(wheelCityCode) && !TextUtils.isEmpty
                                (cityCode) && wheelCityCode.equals(cityCode)) {
                            cityWheel.setCurrentItem(j);
                            blockTouch(cityWheel, codeType);
                            for (int k = 0; k < districtWheel.getAdapter().getItemsCount(); k++) {
                                String wheelDistrictCode = codeOf(codeType, ((AreaItem) districtWheel.getAdapter().getItem(k)));
                                if (!TextUtils.isEmpty(wheelDistrictCode) && !TextUtils.isEmpty
                                        (districtCode) && wheelDistrictCode.equals(districtCode)) {
                                    districtWheel.setCurrentItem(k);
                                    blockTouch(districtWheel, codeType);
                                    return;
                                }
                            }
                            // Once a city matches, the search ends whether or not a district was
                            // found; a matched province likewise ends it after the city loop.
                            return;
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Any other code type yields an empty string, which the isEmpty checks reject, so no wheel
     * moves.
     */
    private String codeOf(@AreaService.CodeType int codeType, AreaItem item) {
        if (codeType == AreaService.CODE_TYPE_ADCODE) {
            return item.getAdcode();
        } else if (codeType == AreaService.CODE_TYPE_AREA_ID) {
            return item.getAreaId();
        }
        return "";
    }

    // 按行政区划码定位后，禁止再滚动该滚轮
    protected void blockTouch(View childView, @AreaService.CodeType int codeType) {
        if (codeType == AreaService.CODE_TYPE_AREA_ID) {
            return;
        }
        // The new listener consumes every touch and replaces the dialog's own onTouch, so this
        // wheel no longer sets the scrolling flag.
        childView.setOnTouchListener((view, motionEvent) -> true);
    }
}
