/*
 * Shows a dialog at the bottom of the screen with three linked wheels for province, city and
 * district, and hands the chosen items to an AreaSelectListener on confirm. The constructor stores
 * the data, inflates the layout and fills only the province wheel. In onItemSelected, picking a
 * province refills the city wheel and picking a city refills the district wheel. A non-null hint
 * is inserted as item 0 of its wheel, and onConfirm will not report while any hinted wheel still
 * sits on that item.
 */
package cn.com.dalnofen.dalvivik.adc.area.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.area.AreaItem;
import cn.com.dalnofen.dalvivik.adc.area.ListWheelAdapter;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;

import com.dalvivik.lib.wheelview.WheelView;
import com.dalvivik.lib.wheelview.interfaces.OnItemSelectedListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class AreaPickerDialog<G extends AreaItem, F extends AreaItem, C extends AreaItem> extends Dialog implements
        View.OnClickListener, View.OnTouchListener, OnItemSelectedListener {
    protected AreaSelectListener<G, F, C> selectListener;
    protected WheelView provinceWheel, cityWheel, districtWheel;

    protected List<G> provinces;
    /**
     * A null hint means the wheel shows only real items, so every index counts as a choice.
     */
    protected G provinceHint;
    protected F cityHint;
    protected C districtHint;

    protected TextView confirmView, cancelView;

    // 触摸滚轮时置为 true，选中项变化后恢复为 false；
    // 为 true 期间忽略按钮点击
    private boolean scrolling = false;
    private ViewClickListener clickListener;

    /**
     * Fields are assigned before initViews because it reads provinces and provinceHint to build
     * the province adapter.
     */
    public AreaPickerDialog(@NonNull Context context, @StyleRes int themeResId, List<G> provinces, G provinceHint,
            F cityHint, C districtHint) {
        super(context, themeResId);
        this.provinces = provinces;
        this.provinceHint = provinceHint;
        this.cityHint = cityHint;
        this.districtHint = districtHint;
        initViews();
        setupWindow();
    }

    public AreaPickerDialog(@NonNull Context context, List<G> provinces, G provinceHint, F cityHint, C districtHint) {
        this(context, R.style.Dialog, provinces, provinceHint, cityHint, districtHint);
    }

    public void setSelectListener(AreaSelectListener<G, F, C> selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Clearing the decor view padding, together with MATCH_PARENT width, lets the bottom sheet
     * reach both screen edges.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopWinAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout
                .adc_dialog_area_view, null);
        confirmView = (TextView) contentView.findViewById(R.id.tv_confirm);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        provinceWheel = (WheelView) contentView.findViewById(R.id.wv_province);
        cityWheel = (WheelView) contentView.findViewById(R.id.wv_city);
        districtWheel = (WheelView) contentView.findViewById(R.id.wv_district);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        provinceWheel.setOnItemSelectedListener(this);
        cityWheel.setOnItemSelectedListener(this);
        districtWheel.setOnItemSelectedListener(this);

        setContentView(contentView);

        provinceWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        districtWheel.setCyclic(false);

        provinceWheel.setOnTouchListener(this);
        cityWheel.setOnTouchListener(this);
        districtWheel.setOnTouchListener(this);

        // The hint goes into a new list, so the caller's provinces list is not modified; provinces
        // [A, B] with hint H give the wheel [H, A, B].
        if (provinceHint != null) {
            List tempProvinces = new ArrayList();
            tempProvinces.addAll(provinces);
            tempProvinces.add(0, provinceHint);
            provinceWheel.setAdapter(new ListWheelAdapter(tempProvinces));
        } else {
            provinceWheel.setAdapter(new ListWheelAdapter(provinces));
        }

        // 默认选中第一项
        provinceWheel.setCurrentItem(0);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent receives the click before the scrolling check, so it also sees clicks that are
        // then ignored.
        VdsAgent.onClick(this, v);
        // 当该变量为true时，不处理任何信息
        if (scrolling) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            onConfirm();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * With no listener set this does nothing, not even dismiss. For example, when cityHint is set
     * and the city wheel is at 0, a toast is shown and the dialog stays open even though a real
     * province is chosen.
     */
    protected void onConfirm() {
        if (selectListener != null) {
            int districtIndex = districtWheel.getCurrentItem();
            int cityIndex = cityWheel.getCurrentItem();
            int provinceIndex = provinceWheel.getCurrentItem();

            AreaItem province = (AreaItem) ((ListWheelAdapter) provinceWheel.getAdapter()).getItem(provinceIndex);
            AreaItem city = (AreaItem) ((ListWheelAdapter) cityWheel.getAdapter()).getItem(cityIndex);
            AreaItem district = (AreaItem) ((ListWheelAdapter) districtWheel.getAdapter()).getItem(districtIndex);

            if ((provinceHint != null && provinceIndex == 0) || (cityHint != null && cityIndex == 0) || (districtHint
                    != null && districtIndex == 0)) {
                ToastHelper.getInstance().showToast(getContext().getString(R.string.please_choose_area));
                return;
            }
            selectListener.onSelected((G) province, (F) city, (C) district);
            dismiss();
        }
    }

    /**
     * Returning false leaves the event to the wheel, so it still scrolls while the flag is set.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scrolling = true;
        return false;
    }

    @Override
    public void onItemSelected(View view, int selectItemIndex) {
        // Only province and city selections cascade; a district selection only clears the
        // scrolling flag at the end.
        if (view == provinceWheel) {
            AreaItem province = (AreaItem) ((ListWheelAdapter) provinceWheel.getAdapter()).getItem(selectItemIndex);

            // A null child list counts as empty, so a province without cities leaves the city
            // wheel with only the hint, or with no items.
            List<F> citys = (List<F>) (province.getChild() == null ? new ArrayList<>() : province.getChild());

            if (cityHint != null) {
                List tempCitys = new ArrayList();
                tempCitys.addAll(citys);
                tempCitys.add(0, cityHint);
                cityWheel.setAdapter(new ListWheelAdapter(tempCitys));
            } else {
                cityWheel.setAdapter(new ListWheelAdapter(citys));
                if (!citys.isEmpty()) {
                }
            }

            // The count check covers an empty list with no hint, which has no item to select.
            if (cityWheel.getAdapter().getItemsCount() > 0) {
                cityWheel.setCurrentItem(0);
            }

            // 城市为空时，区县只显示提示项
            if (citys.isEmpty()) {
                // Otherwise the district wheel is refilled only by the city branch below, when the
                // city wheel reports a selection.
                List tempDistricts = new ArrayList();
                tempDistricts.add(districtHint);
                districtWheel.setAdapter(new ListWheelAdapter(tempDistricts));
            }
        } else if (view == cityWheel) {
            AreaItem city = (AreaItem) ((ListWheelAdapter) cityWheel.getAdapter()).getItem(selectItemIndex);
            List<C> districts = (List<C>) (city.getChild() == null ? new ArrayList<>() : city.getChild());
            if (districtHint != null) {
                List tempDistricts = new ArrayList();
                tempDistricts.addAll(districts);
                tempDistricts.add(0, districtHint);
                districtWheel.setAdapter(new ListWheelAdapter(tempDistricts));
                // With a hint, item 0 always exists, so no count check is needed; without one, an
                // empty list is left unselected.
                districtWheel.setCurrentItem(0);
            } else {
                districtWheel.setAdapter(new ListWheelAdapter(districts));
                if (!districts.isEmpty()) {
                    districtWheel.setCurrentItem(0);
                }
            }
        }
        // This is reached for every wheel, so the first button press after a selection settles is
        // handled.
        scrolling = false;
    }

    /**
     * The district type has the same AreaItem bound as on the dialog, so a listener on the raw
     * dialog still receives AreaItems.
     */
    public interface AreaSelectListener<G extends AreaItem, F extends AreaItem, C extends AreaItem> {
        void onSelected(G provinceName, F cityName, C districtName);
    }

    public interface ViewClickListener {
        void onAction(View v);
    }

    public void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
