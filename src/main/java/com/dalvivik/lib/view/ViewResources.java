package com.dalvivik.lib.view;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class ViewResources {
    public static final class attr {
        public static final int selectableItemBackgroundBorderless = R.attr.selectableItemBackgroundBorderless;
    }
    public static final class color {
        public static final int gray_c9c9c9 = R.color.gray_c9c9c9;
        public static final int gray_eeeeee = R.color.gray_eeeeee;
    }
    public static final class dimen {
        public static final int dp_16 = R.dimen.dp_16;
        public static final int dp_4 = R.dimen.dp_4;
        public static final int dp_40 = R.dimen.dp_40;
        public static final int sp_12 = R.dimen.sp_12;
        public static final int sp_14 = R.dimen.sp_14;
    }
    public static final class drawable {
        public static final int selector_fork_clear = R.drawable.selector_fork_clear;
    }
    public static final class id {
        public static final int cee_count = R.id.cee_count;
        public static final int fl_right = R.id.fl_right;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_more = R.id.iv_more;
        public static final int iv_plus = R.id.iv_plus;
        public static final int iv_reduce = R.id.iv_reduce;
        public static final int iv_sub_icon = R.id.iv_sub_icon;
        public static final int tv_right_desc = R.id.tv_right_desc;
        public static final int tv_sub_desc = R.id.tv_sub_desc;
        public static final int tv_sub_title = R.id.tv_sub_title;
        public static final int tv_text = R.id.tv_text;
        public static final int tv_title = R.id.tv_title;
    }
    public static final class layout {
        public static final int view_horizon_entry = R.layout.view_horizon_entry;
        public static final int view_nav_item = R.layout.view_nav_item;
        public static final int view_num_edit_text = R.layout.view_num_edit_text;
        public static final int view_tool_bar = R.layout.view_tool_bar;
    }
    public static final class styleable {
        public static final int[] BottomBar = R.styleable.BottomBar;
        public static final int BottomBar_color_back = R.styleable.BottomBar_color_back;
        public static final int BottomBar_color_nor = R.styleable.BottomBar_color_nor;
        public static final int BottomBar_color_sel = R.styleable.BottomBar_color_sel;
        public static final int[] ClearEditText = R.styleable.ClearEditText;
        public static final int ClearEditText_clearDrawable = R.styleable.ClearEditText_clearDrawable;
        public static final int[] EntryView = R.styleable.EntryView;
        public static final int EntryView_iconMain = R.styleable.EntryView_iconMain;
        public static final int EntryView_iconMore = R.styleable.EntryView_iconMore;
        public static final int EntryView_rightDescText = R.styleable.EntryView_rightDescText;
        public static final int EntryView_rightDescTextColor = R.styleable.EntryView_rightDescTextColor;
        public static final int EntryView_rightDescTextSize = R.styleable.EntryView_rightDescTextSize;
        public static final int EntryView_subDescText = R.styleable.EntryView_subDescText;
        public static final int EntryView_subDescTextColor = R.styleable.EntryView_subDescTextColor;
        public static final int EntryView_subDescTextSize = R.styleable.EntryView_subDescTextSize;
        public static final int EntryView_titleText = R.styleable.EntryView_titleText;
        public static final int EntryView_titleTextColor = R.styleable.EntryView_titleTextColor;
        public static final int EntryView_titleTextSize = R.styleable.EntryView_titleTextSize;
        public static final int[] ToolBar = R.styleable.ToolBar;
        public static final int ToolBar_backIcon = R.styleable.ToolBar_backIcon;
        public static final int ToolBar_centerTitle = R.styleable.ToolBar_centerTitle;
        public static final int ToolBar_isShowBack = R.styleable.ToolBar_isShowBack;
        public static final int ToolBar_rightIcon = R.styleable.ToolBar_rightIcon;
        public static final int ToolBar_rightTitle = R.styleable.ToolBar_rightTitle;
    }
}
