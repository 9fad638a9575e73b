/*
 * Builds a bottom action sheet whose buttons are chosen from a flag string and whose clicks go to
 * a listener supplied by the caller. The constructor stores the flags and the listener first,
 * because initView inflates the layout and builds the buttons from splitFlag straight away;
 * measureContent then sets the window options. Item buttons dismiss the sheet and forward the
 * click through bindKeyListener, while the cancel button only dismisses it through onCloseClicked.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.FadePopupWindow;
import cn.com.dalnofen.dalvivik.R;

import java.util.LinkedList;

public class OrderActionSheet extends FadePopupWindow {
    private LinearLayout actionContainer;
    /**
     * Raw flag string, read only by addActions during construction.
     */
    private String splitFlag;
    /**
     * Receives each clicked action button after the sheet has been dismissed.
     */
    private View.OnClickListener action;

    public OrderActionSheet(Context context, View.OnClickListener action, String genericFlags) {
        super(context);
        splitFlag = genericFlags;
        this.action = action;
        initView(context);
        measureContent();
    }

    private void measureContent() {
        this.setOutsideTouchable(true);
        setAnimationStyle(R.style.PopWinAnim);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_more_orderfunc, null);
        View cancelButtonView = rootView.findViewById(R.id.sheet_btn_cancel);
        cancelButtonView.setOnClickListener(new OrderActionSheetCancelListener(this));

        // Must be assigned before addActions, because getContext, createButton and createDivider
        // all take their context from this container.
        actionContainer = rootView.findViewById(R.id.ll_operation_container);

        addActions();

        this.setContentView(rootView);
    }

    final void onCloseClicked(View view) {
        this.dismiss();
    }

    public Context getContext() {
        return actionContainer.getContext();
    }

    /**
     * Collects the enabled actions, then lays them out as one grouped block. A single button gets
     * the cancel-style background; two or more get a top button, any middle buttons and a bottom
     * button, each pair separated by a 1 px divider.
     */
    private void addActions() {
        LinkedList<ActionItem> actions = new LinkedList<>();

        // Elements 2, 0 and 1 of the split result are compared with "1" to enable track, split and
        // change-price note. Buttons are added in that order. The result must have at least three
        // elements, or indexing throws.
        String[] flags = splitFlag.split("");
        if (flags[2].equals("1")) {
            actions.add(new ActionItem(R.id.btn_order_track, R.string.order_track));
        }
        if (flags[0].equals("1")) {
            actions.add(new ActionItem(R.id.btn_order_split, R.string.view_order_split));
        }
        if (flags[1].equals("1")) {
            actions.add(new ActionItem(R.id.btn_order_change_price_note, R.string.view_change_price_note));
        }

        // With no enabled action the container stays empty and only the cancel button remains.
        if (actions.isEmpty()) {
            return;
        }

        //设置按钮高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(),42f));
        // i is 0 here, so the single-action case reads the only element; the loop below reuses the
        // variable.
        int i = 0; // sequent number
        if (actions.size() == 1) {
            ActionItem item = actions.get(i);
            Button onlyButton = createButton(item.buttonId, R.color.color_primary, item.textResId,
                    R.drawable.selector_actionsheet_cancel);
            actionContainer.addView(onlyButton, params);
        } else {
            // Removing the first element leaves only the middle actions and the last one in the
            // list. Example: three actions leave two, so the loop runs once for the middle action
            // and removeLast takes the bottom one; with two actions the loop runs zero times.
            ActionItem first = actions.removeFirst();
            Button firstButton = createButton(first.buttonId, R.color.color_primary, first.textResId,
                    R.drawable.selector_actionsheet_top);
            firstButton.setLayoutParams(params);
            actionContainer.addView(firstButton);

            for (i = 0; i < actions.size() - 1; i++) {
                View divider = createDivider();
                actionContainer.addView(divider);
                ActionItem action = actions.get(i);
                Button middleButton = createButton(action.buttonId, R.color.color_primary, action.textResId,
                        R.drawable.selector_actionsheet_middle);
                middleButton.setLayoutParams(params);
                actionContainer.addView(middleButton);
            }

            View divider = createDivider();
            actionContainer.addView(divider);
            ActionItem last = actions.removeLast();
            Button lastButton = createButton(last.buttonId, R.color.color_primary, last.textResId,
                    R.drawable.selector_actionsheet_bottom);
            lastButton.setLayoutParams(params);
            actionContainer.addView(lastButton);
        }
    }

    /**
     * A full-width line, 1 px tall, in the page background color, placed between adjacent action
     * buttons.
     */
    private View createDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.page_background));
        divider.setLayoutParams(lp);
        return divider;
    }

    /**
     * The button id is kept so the caller's listener can tell actions apart by view id. Every
     * button shares an OrderActionSheetItemListener, which routes back to bindKeyListener.
     */
    private Button createButton(int btnId, int colorRes, int stringId, int backgroundRes) {
        Context context = actionContainer.getContext();
        Button button = new Button(context, null, R.attr.borderlessButtonStyle);
        button.setId(btnId);
        button.setOnClickListener(new OrderActionSheetItemListener(this));
        styleButton(button, colorRes, 14, stringId, backgroundRes);
        return button;
    }

    private class ActionItem {
        public int buttonId;
        public int textResId;

        public ActionItem(int buttonId, int textResId) {
            this.buttonId = buttonId;
            this.textResId = textResId;
        }
    }

    /**
     * Dismisses first, so the caller's listener runs after the sheet has closed and receives the
     * clicked button.
     */
    final void bindKeyListener(View view) {
        this.dismiss();
        action.onClick(view);
    }

    /**
     * setTextSize with a plain number uses scaled pixels, so the 14 passed by createButton means
     * 14 sp.
     */
    private void styleButton(Button button, int colorResId, int textSize, int labelResId, int backgroundResId) {
        button.setTextSize(textSize);
        button.setTextColor(getContext().getResources().getColor(colorResId));
        button.setText(labelResId);
        button.setBackgroundResource(backgroundResId);

    }
}
