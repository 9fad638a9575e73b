/*
 * Shows a list of named menu entries as a full-screen, transparent dialog anchored at the top
 * right, and reports which entry was tapped. newInstance stores the menu list and the cancelable
 * flag in the fragment arguments. onViewCreated reads the theme styling into an Attributes holder,
 * then createMenus builds one PopMenuItem per entry, each with a background chosen by its
 * position. Each item gets view id 100 plus its index, and onClick turns that id back into a
 * position for the PopMenuListener before dismissing. The window layout is applied in onResume.
 */
package com.dalvivik.lib.jsbridge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvivik.lib.jsbridge.R;
import com.dalvivik.lib.view.util.ViewUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.ArrayList;

public class PopMenuDialog extends DialogFragment implements View.OnClickListener {
    private static final String ARGUMENT_MENUS = "menus";
    private static final String ARGUMENT_CANCELABLE = "cancelable";
    /**
     * Item view ids start here, so the item at index i has id 100 + i and onClick recovers i by
     * subtracting this value.
     */
    private static final int POP_MENU_ID_OFFSET = 100;

    private RelativeLayout rlRoot;
    private LinearLayout llMenus;
    /**
     * Replaced in onViewCreated by the cancelable argument; when false, taps on the root area
     * outside the items are ignored.
     */
    private boolean cancelOnOutSide = true;
    private Attributes attrs;
    /**
     * Kept only in memory, not in the arguments, so a recreated dialog has no listener until
     * setListener is called again, and taps then only dismiss.
     */
    private PopMenuListener listener;
    /**
     * Highest item id in use; for three menus it becomes 100 + 3 - 1 = 102, so ids 100 to 102
     * count as item clicks.
     */
    private int maxMenuId = POP_MENU_ID_OFFSET;

    /**
     * The menus and the flag go into the arguments bundle rather than into fields, so they come
     * back when the system recreates the fragment; the list is stored as Serializable, which Menu
     * implements.
     */
    public static PopMenuDialog newInstance(ArrayList<Menu> menus, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENT_MENUS, menus);
        bundle.putBoolean(ARGUMENT_CANCELABLE, cancelable);
        PopMenuDialog dialog = new PopMenuDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_pop_menu_dialog, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
        llMenus = (LinearLayout) view.findViewById(R.id.ll_menus);
        attrs = readAttribute();
        cancelOnOutSide = getArguments().getBoolean(ARGUMENT_CANCELABLE);
        // A tap on the root area outside the items reaches onClick with the root id, which is how
        // outside taps can cancel the dialog.
        rlRoot.setOnClickListener(this);
        // Runs last because it needs llMenus, attrs and the arguments read above.
        createMenus();
    }

    @Override
    public void onResume() {
        // Applied on every resume, before super.onResume, so the window settings are in place each
        // time the dialog comes back to the front.
        initWindow();
        super.onResume();
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        // Top-right gravity, match-parent size and zero decor padding make the window cover the
        // screen with no inset, and the transparent background leaves only the inflated layout
        // visible.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setBackgroundDrawableResource(R.color.transparent);
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private Attributes readAttribute() {
        Attributes attrs = new Attributes(getActivity());
        // Values come from the theme's popMenuStyle attribute, falling back to the PopMenuStyle
        // style resource; no AttributeSet is passed because this dialog is not inflated from XML
        // attributes.
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(null, R.styleable.PopMenuDialog, R.attr.popMenuStyle, R.style.PopMenuStyle);
        Drawable background = ta.getDrawable(R.styleable.PopMenuDialog_topMenuBackground);
        // A missing drawable keeps the gray default set by the Attributes constructor; the same
        // holds for the three checks below.
        if (background != null)
            attrs.topMenuBackground = background;
        background = ta.getDrawable(R.styleable.PopMenuDialog_middleMenuBackground);
        if (background != null)
            attrs.middleMenuBackground = background;
        background = ta.getDrawable(R.styleable.PopMenuDialog_bottomMenuBackground);
        if (background != null)
            attrs.bottomMenuBackground = background;
        background = ta.getDrawable(R.styleable.PopMenuDialog_singleMenuBackground);
        if (background != null)
            attrs.singleMenuBackground = background;
        attrs.optionMenuMarginTop = (int) ta.getDimension(R.styleable.PopMenuDialog_optionMenuMarginTop, attrs.optionMenuMarginTop);
        attrs.optionMenuTextColor = ta.getColor(R.styleable.PopMenuDialog_optionMenuTextColor, attrs.optionMenuTextColor);
        // Read as whole pixels and later applied with COMPLEX_UNIT_PX in createMenus, so the size
        // is not scaled a second time.
        attrs.optionMenuTextSize = ta.getDimensionPixelSize(R.styleable.PopMenuDialog_optionMenuTextSize, (int) attrs.optionMenuTextSize);
        // The TypedArray must not be read after recycling.
        ta.recycle();
        return attrs;
    }

    private void createMenus() {
        ArrayList<Menu> menus = getMenus();
        // With no menus, nothing is added and maxMenuId stays at the offset.
        if (menus == null || menus.size() == 0)
            return;

        maxMenuId = POP_MENU_ID_OFFSET + menus.size() - 1;
        for (int i = 0; i < menus.size(); i++) {
            Menu menu = menus.get(i);
            PopMenuItem item = new PopMenuItem(getActivity());
            item.setId(POP_MENU_ID_OFFSET + i);
            item.setOnClickListener(this);
            item.setName(menu.getName());
            item.setTextColor(attrs.optionMenuTextColor);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, attrs.optionMenuTextSize);
            item.setBackgroundDrawable(getItemBackground(menus, i));
            // The last item hides its divider, so no line is drawn below the final entry.
            if (i == menus.size() - 1)
                item.showDividerLine(false);
            llMenus.addView(item);
        }
    }

    private ArrayList<Menu> getMenus() {
        // Unchecked cast of the list written by newInstance; the result is null when no list was
        // stored, which createMenus checks.
        return (ArrayList<Menu>) getArguments().getSerializable(ARGUMENT_MENUS);
    }

    /**
     * One item uses the single background; two use top then bottom; more use top, middle for each
     * inner item, then bottom. Null only for an empty list, which createMenus never passes.
     */
    private Drawable getItemBackground(ArrayList<Menu> menus, int index) {
        if (menus.size() == 1) {
            return attrs.singleMenuBackground;
        } else if (menus.size() == 2) {
            switch (index) {
                case 0:
                    return attrs.topMenuBackground;
                case 1:
                    return attrs.bottomMenuBackground;
            }
        } else if (menus.size() > 2) {
            if (index == 0) {
                return attrs.topMenuBackground;
            } else if (index == menus.size() - 1) {
                return attrs.bottomMenuBackground;
            } else {
                // Goes through the getter, which can hand each inner item a freshly read drawable
                // instead of one shared instance.
                return attrs.getMiddleMenuBackground();
            }
        }

        return null;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // When outside cancelling is disabled, a root tap returns here without dismissing.
        if (id == R.id.rl_root && !cancelOnOutSide)
            return;

        // Example: with maxMenuId 102, a tap on the view with id 101 reports position 1; any other
        // id, or a missing listener, falls through to dismiss only.
        if (id >= POP_MENU_ID_OFFSET && id <= maxMenuId && listener != null) {
            listener.onMenuClick(this, id - POP_MENU_ID_OFFSET);
        }
        // Every click that gets past the early return closes the dialog, including item taps after
        // the listener has run.
        dismiss();
    }

    public void setListener(PopMenuListener listener) {
        this.listener = listener;
    }

    public interface PopMenuListener {
        void onMenuClick(PopMenuDialog dialog, int position);
    }

    /**
     * Serializable so that a list of these can be stored in the fragment arguments by newInstance;
     * createMenus displays only the name.
     */
    public static class Menu implements Serializable {
        private String name;
        private String redDot;
        private String tag;

        /**
         * @return 菜单名
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * @return 标签
         */
        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * @return 红点文字提示
         */
        public String getRedDot() {
            return redDot;
        }

        public void setRedDot(String redDot) {
            this.redDot = redDot;
        }
    }

    /**
     * Styling read once per view creation by readAttribute; every field starts with a default, so
     * a theme that lacks an entry still yields usable values.
     */
    private static class Attributes {
        private Context context;

        Drawable topMenuBackground;
        Drawable middleMenuBackground;
        Drawable bottomMenuBackground;
        Drawable singleMenuBackground;
        int optionMenuMarginTop;
        int optionMenuTextColor;
        float optionMenuTextSize;

        public Attributes(Context context) {
            this.context = context;
            // One gray drawable instance is shared by all four background fields until
            // readAttribute replaces them.
            Drawable defaultDrawable = new ColorDrawable(Color.GRAY);
            this.topMenuBackground = defaultDrawable;
            this.middleMenuBackground = defaultDrawable;
            this.bottomMenuBackground = defaultDrawable;
            this.singleMenuBackground = defaultDrawable;
            this.optionMenuTextColor = Color.BLACK;
            this.optionMenuMarginTop = ViewUtils.dp2px(context, 45.0F);
            this.optionMenuTextSize = ViewUtils.dp2px(context, 15.0F);
        }

        /**
         * A drawable holds a single current state. When the middle background is a
         * StateListDrawable, each call reads a new instance from the theme, so every inner item
         * gets its own. The new instance also replaces the field, so the next call reads again.
         * Any other drawable is returned as is and shared between items.
         */
        public Drawable getMiddleMenuBackground() {
            if (middleMenuBackground instanceof StateListDrawable) {
                TypedArray ta = context.getTheme().obtainStyledAttributes(null, R.styleable.PopMenuDialog,
                        R.attr.popMenuStyle, R.style.PopMenuStyle);
                middleMenuBackground = ta.getDrawable(R.styleable.PopMenuDialog_middleMenuBackground);
                ta.recycle();
            }

            return middleMenuBackground;
        }
    }
}
