/*
 * Horizontal sort-and-filter bar for the procurement list. It inflates mec_procurement_condition
 * into itself and listens for taps on the comprehensive, price and filter cells. Re-tapping the
 * selected sort cell flips its ascending flag, which is stored as a view tag under
 * mec_procurement_condition, and swaps the arrow icon. Tapping the other sort cell moves the
 * highlight there and starts it at ascending. Sort changes reach the ConditionCallback as string
 * codes, and filter taps call onFilterSelected; sort taps are ignored until
 * setCanChangeCondition(true) is called.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.mec.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * <p>采购列表条件筛选View</p>
 */
public class ProcurementConditionView extends LinearLayout implements View.OnClickListener {

    /**
     * Id of the highlighted cell, which is un-highlighted on the next switch. It starts at
     * ll_comprehensive, matching the ascending tag that initView sets on that cell.
     */
    private int currentId = R.id.ll_comprehensive;
    /**
     * Gates sort taps only, since the filter cell ignores it. The fragment sets it true from the
     * list's onLoadMore and false after each sort change.
     */
    private boolean canChangeCondition = false;

    private ConditionCallback conditionCallback;

    public void setConditionCallback(ConditionCallback conditionCallback) {
        this.conditionCallback = conditionCallback;
    }

    interface ConditionCallback {
        /**
         * <p>条件改变回调</p>
         *
         * @param sortType  排序规则： "0":升序；"1"：降序
         * @param sortField 排序字段： "0"：综合；"1"：价格
         */
        void onConditionSelected(String sortType, String sortField);

        void onFilterSelected();
    }

    public ProcurementConditionView(Context context) {
        this(context, null);
    }

    public ProcurementConditionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcurementConditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        View view = LayoutInflater.from(context).inflate(R.layout.mec_procurement_condition, this, true);
        view.findViewById(R.id.rl_comprehensive).setOnClickListener(this);
        view.findViewById(R.id.rl_price).setOnClickListener(this);
        view.findViewById(R.id.rl_filter).setOnClickListener(this);
        // Marks comprehensive as ascending from the start, so its first re-tap toggles to
        // descending.
        view.findViewById(R.id.ll_comprehensive)
                .setTag(R.id.mec_procurement_condition, true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rl_comprehensive) {
            // While changes are locked the tap is dropped silently: no callback fires and the
            // highlight does not move.
            if (!canChangeCondition) return;
            changeConditionView(R.id.ll_comprehensive);
        } else if (v.getId() == R.id.rl_price) {
            if (!canChangeCondition) return;
            changeConditionView(R.id.ll_price);
        } else if (v.getId() == R.id.rl_filter) {
            // Filter selection skips changeConditionView and sets the highlight and currentId
            // directly. A later sort tap is therefore treated as a switch, not a toggle.
            setChooseStatus(currentId, false);
            setChooseStatus(R.id.ll_filter, true);
            currentId = R.id.ll_filter;
            if (conditionCallback != null) {
                conditionCallback.onFilterSelected();
            }
        }
    }

    public void setCanChangeCondition(boolean canChange) {
        canChangeCondition = canChange;
    }

    private void changeConditionView(@IdRes int targetId) {
        // Re-tapping the selected sort cell toggles its direction. Example: comprehensive with tag
        // true shows the down icon, and getCode(..., false) gives {"0","1"}. The callback then
        // receives sortType "1" and sortField "0", and the tag becomes false.
        if (targetId == currentId) {
            ViewGroup targetView = findViewById(targetId);
            // A cell with no tag counts as ascending.
            boolean isAscending = (boolean) (targetView.getTag(R.id.mec_procurement_condition) != null ? targetView.getTag(R.id.mec_procurement_condition) : true);
            //若当前为升序，则切换为降序
            for (int i = 0; i < targetView.getChildCount(); i++) {
                View child = targetView.getChildAt(i);
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    int imageId = isAscending ? R.drawable.mec_icon_category_sort_down_red : R.drawable.mec_icon_category_sort_up_red;
                    imageView.setImageResource(imageId);
                    break;
                }
            }
            if (conditionCallback != null) {
                // code[0] is the field and code[1] the direction, which is why the callback
                // arguments are passed in swapped order.
                String[] code = getCode(targetId, !isAscending);
                conditionCallback.onConditionSelected(code[1], code[0]);
            }
            targetView.setTag(R.id.mec_procurement_condition, !isAscending);
        } else {
            // Switching cells always starts at ascending: setChooseStatus resets the arrows to the
            // up icon, and the tag is set true below.
            setChooseStatus(currentId, false);
            setChooseStatus(targetId, true);
            if (targetId == R.id.ll_filter) {
                if (conditionCallback != null) {
                    conditionCallback.onFilterSelected();
                }
            } else {
                if (conditionCallback != null) {
                    String[] code = getCode(targetId, true);
                    conditionCallback.onConditionSelected(code[1], code[0]);
                }
            }
            findViewById(targetId).setTag(R.id.mec_procurement_condition, true);
            currentId = targetId;
        }
    }

    /**
     * Builds {sortField, sortType}. The field is "0" for comprehensive, "1" for price and null for
     * any other id; the type is "0" when ascending and "1" otherwise. Example: getCode(ll_price,
     * false) returns {"1","1"}.
     */
    private String[] getCode(int targetId, boolean isAscending) {
        String[] result = new String[2];
        if (targetId == R.id.ll_comprehensive) result[0] = "0";
        else if (targetId == R.id.ll_price) result[0] = "1";

        result[1] = isAscending ? "0" : "1";
        return result;
    }

    /**
     * @param targetId   已点击的控件的id
     * @param isSelected 控件是否已被点击
     */
    private void setChooseStatus(@IdRes int targetId, boolean isSelected) {
        int visible = isSelected ? View.VISIBLE : View.INVISIBLE;
        int textColor = isSelected ? R.color.color_primary : R.color.black;
        ViewGroup viewGroup = (ViewGroup) findViewById(targetId);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // The filter cell only recolors its first TextView, and its icons keep their
            // visibility.
            if (targetId == R.id.ll_filter) {
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    textView.setTextColor(getResources().getColor(textColor));
                    break;
                }
                continue;
            }
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextColor(getResources().getColor(textColor));
            } else if (child instanceof ImageView) {
                ImageView imageView = (ImageView) child;
                imageView.setVisibility(visible);
                imageView.setImageResource(R.drawable.mec_icon_category_sort_up_red);
            }
        }
        // The underline is found by tag in the cell's parent, so each cell's parent must contain a
        // view tagged with the mec_line string. findViewWithTag returns the first match there.
        ViewGroup parent = (ViewGroup) viewGroup.getParent();
        parent.findViewWithTag(getResources().getString(R.string.mec_line)).setVisibility(visible);
    }

    /**
     * <p>显示综合排序的升箭头</p>
     */
    public void showComprehensiveIndicator() {
        ViewGroup targetView = findViewById(R.id.ll_comprehensive);
        // Runs on category changes and, unlike the tap path, fires no callback. The request's sort
        // must be reset separately, which the presenter's resetListRequest does.
        if (currentId == R.id.ll_comprehensive) {

            for (int i = 0; i < targetView.getChildCount(); i++) {
                View child = targetView.getChildAt(i);
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageResource(R.drawable.mec_icon_category_sort_up_red);
                    break;
                }
            }
        } else {
            setChooseStatus(currentId, false);
            setChooseStatus(R.id.ll_comprehensive, true);
            currentId = R.id.ll_comprehensive;
        }
        targetView.setTag(R.id.mec_procurement_condition, true);
    }
}
