/*
 * Shows four coupon filter controls (default, quota, deadline and a filter entry) inflated from a
 * layout and reports each click to one OnFilterClickListener. Every click handler first runs
 * setSelectState, which clears the previously clicked control and updates the clicked one, then
 * calls that control's own callback and finally onFilterChanged. setFilterType shows or hides two
 * of the controls for each coupon type.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.filterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.mac.R;

public class CouponFilterView extends LinearLayout {
    private TextView tvDefault;
    private LinearLayout llQuota, llDeadline, llFilter;
    /**
     * ID of the most recently clicked control. It starts at the default tab, which initViews marks
     * hovered, so the first click elsewhere clears that highlight.
     */
    private int lastClickViewID = R.id.tv_default;
    private View root;
    private OnFilterClickListener onFilterClickListener;

    public CouponFilterView(Context context) {
        this(context,null);
    }

    public CouponFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        setViews();
    }

    private void initViews(){
        // Attaching to this LinearLayout makes root this view itself, so findViewById searches the
        // inflated children.
        root = LayoutInflater.from(getContext()).inflate(R.layout.view_coupon_filter, this, true);
        tvDefault = (TextView) root.findViewById(R.id.tv_default);
        llQuota = (LinearLayout) root.findViewById(R.id.ll_quota);
        llDeadline = (LinearLayout) root.findViewById(R.id.ll_deadline);
        llFilter = (LinearLayout) root.findViewById(R.id.ll_filter);
        tvDefault.setHovered(true);
    }

    private void setViews(){
        tvDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectState(view);
                // The listener is called without a null check, so setOnFilterClickListener must be
                // called before any control can be clicked.
                onFilterClickListener.onDefaultSelected(view);
                onFilterClickListener.onFilterChanged(view);
            }
        });

        llQuota.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectState(view);
                // Sends "1" when this click left quota selected and "0" when it cleared it, so two
                // clicks in a row give "1" then "0".
                onFilterClickListener.onQuotaChanged(view, view.isSelected() ? "1" : "0");
                onFilterClickListener.onFilterChanged(view);
            }
        });

        llDeadline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectState(view);
                onFilterClickListener.onDeadlineChanged(view, view.isSelected() ? "1" : "0");
                onFilterClickListener.onFilterChanged(view);
            }
        });

        llFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectState(view);
                // setSelectState returns early for this control, so it is forced hovered and
                // selected here and stays selected on repeated clicks.
                view.setHovered(true);
                view.setSelected(true);
                onFilterClickListener.onFilterSelected(view);
                onFilterClickListener.onFilterChanged(view);
            }
        });
    }
    
    /**
     * Clears the previous control only when a different one is clicked. A second click on the same
     * control flips selected back, while hovered stays on.
     */
    public void setSelectState(View clickView){
        if (lastClickViewID != clickView.getId()){
            root.findViewById(lastClickViewID).setHovered(false);
            root.findViewById(lastClickViewID).setSelected(false);
            lastClickViewID = clickView.getId();
        }
        if (clickView == llFilter){
            return;
        }
        clickView.setSelected(!clickView.isSelected());
        clickView.setHovered(true);
    }
    
    public View getDefaultView(){
        return tvDefault;
    }

    public void canClickChildView(boolean isClick){
        tvDefault.setEnabled(isClick);
        llQuota.setEnabled(isClick);
        llDeadline.setEnabled(isClick);
        llFilter.setEnabled(isClick);
    }

    public void setFilterType(FilterType filterType){
        // A null type leaves the current visibility unchanged.
        if (filterType == null){
            return;
        }
        switch (filterType){
            // Hides quota and filter. Every other type shows them again.
            case dealers_envelop:
                llQuota.setVisibility(GONE);
                llFilter.setVisibility(GONE);
                break;
            default:
                llQuota.setVisibility(VISIBLE);
                llFilter.setVisibility(VISIBLE);
                break;
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener){
        this.onFilterClickListener = onFilterClickListener;
    }
}
