/*
 * Full-screen popup that filters by wine type, dealer name and goods name. The seven wine buttons
 * act as a single-choice group: a click selects the tapped button and clears the rest. Confirm
 * sends the listener the code at the selected button's index in the wing_code array, or an empty
 * string, plus both names without spaces. Reset clears everything, and the left area closes the
 * popup. Each click reaches these methods through a small listener class that first reports it to
 * VdsAgent.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import cn.com.dalnofen.dalvivik.baselib.widget.FadePopupWindow;
import cn.com.dalnofen.dalvivik.mac.R;

public class WineFilterPopup extends FadePopupWindow {


    /**
     * Order matters: measureContent pairs the i-th id with the i-th entry of the wing_code string
     * array.
     */
    private int[] wineButtonIds = {R.id.btn_liquor, R.id.btn_claret, R.id.btn_tea,
            R.id.btn_foreign, R.id.btn_beer, R.id.btn_drinks, R.id.btn_others};

    /**
     * Loaded in bindListeners. measureContent assumes the array has at least as many entries as
     * wineButtons.
     */
    private String[] wineCodes;
    private List<Button> wineButtons;
    private Button sureButton;
    private Button resetButton;

    private EditText goodsNameEdit;
    private EditText dealerNameEdit;

    private WineFilterListener listener;

    public WineFilterPopup(Context context, ViewGroup container) {
        super(context);
        initPopup(container);
    }

    private void initPopup(ViewGroup container) {
        View contentView = LayoutInflater.from(container.getContext()).
                inflate(R.layout.popview_coupon_wine_filter, container, false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.CouponPopupWineFilter);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initViews(contentView);
        bindListeners(contentView);
        this.setContentView(contentView);
    }

    private void initViews(View contentView) {
        // Each button gets its own WineTypeClick, and every one of them routes to
        // onWineButtonClick.
        wineButtons = new ArrayList<>(7);
        Button button;
        for (int i = 0; i < wineButtonIds.length; i++) {
            button = (Button) contentView.findViewById(wineButtonIds[i]);
            wineButtons.add(button);
            wineButtons.get(i).setOnClickListener(new WineTypeClick(this));
        }

        sureButton = (Button) contentView.findViewById(R.id.btn_sure);
        resetButton = (Button) contentView.findViewById(R.id.btn_reset);

        goodsNameEdit = (EditText) contentView.findViewById(R.id.et_goods_name);
        dealerNameEdit = (EditText) contentView.findViewById(R.id.et_dealer_name);
    }

    /**
     * Must run after initViews, because it uses sureButton and resetButton.
     */
    private void bindListeners(View view) {
        sureButton.setOnClickListener(new ConfirmClick(this));
        resetButton.setOnClickListener(new ResetClick(this));
        //按键监听
        View v = view.findViewById(R.id.pop_left);
        v.setOnClickListener(new CloseClick(this));

        //酒品分类代码对应列表
        wineCodes = view.getContext().getResources().getStringArray(R.array.wing_code);
    }

    final void bindKeyListener(View v) {
        if (isShowing()) {
            dismiss();
        }
    }

    final void onWineButtonClick(View v) {//点击按钮
        // With isReset false, the clicked button ends selected and all others deselected. Clicking
        // the button that is already selected keeps it selected.
        selectWineButton(v.getId(), false);
    }

    final void onConfirmClick(View v) {//点击确定
        if (listener != null) {
            // Arguments go in the order wine code, dealer name, goods name, with every space
            // removed; for example, " Red Wine " becomes "RedWine". The popup stays open after
            // confirming.
            listener.onFilter(measureContent(),
                    dealerNameEdit.getText().toString().replace(" ", ""),
                    goodsNameEdit.getText().toString().replace(" ", ""));
        }
    }

    final void onResetClick(View v) {//点击重置
        init();
    }

    //设置选中按钮，isReset为true时全部取消选中
    private void selectWineButton(int id, boolean isReset) {
        // With isReset true, every button ends deselected, whatever id is passed.
        for (Button button : wineButtons) {
            if (button.isSelected()) {
                button.setSelected(false);
            }
            if (button.getId() == id && !isReset) {
                button.setSelected(true);
            }
        }
    }

    //选择酒品类别
    private String measureContent() {
        // The first selected button wins. For example, if the third button is selected the result
        // is wineCodes[2], and if none is selected it is "".
        for (int i = 0; i < wineButtons.size(); i++) {
            if (wineButtons.get(i).isSelected()) {
                return wineCodes[i];
            }
        }
        return "";
    }

    /**
     * Public, so callers can clear the filter as the reset button does.
     */
    public void init() {
        goodsNameEdit.setText(null);
        dealerNameEdit.setText(null);
        // The id passed here has no effect, because isReset is true.
        selectWineButton(wineButtonIds[0], true);
    }

    public void setFilterListener(WineFilterListener listener) {
        this.listener = listener;
    }

    public interface WineFilterListener {
        void onFilter(String wineCode, String storeName, String wineName);
    }
}
