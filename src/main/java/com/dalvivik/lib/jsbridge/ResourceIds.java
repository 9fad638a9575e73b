package com.dalvivik.lib.jsbridge;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class ResourceIds {
    public static final class color {
        public static final int gray_444444 = R.color.gray_444444;
        public static final int transparent = R.color.transparent;
    }
    public static final class drawable {
        public static final int bg_common_dialog_btn_single = R.drawable.bg_common_dialog_btn_single;
        public static final int bg_common_dialog_btn_single_normal = R.drawable.bg_common_dialog_btn_single_normal;
        public static final int bg_common_dialog_btn_single_pressed = R.drawable.bg_common_dialog_btn_single_pressed;
        public static final int bg_common_dialog_negative_normal = R.drawable.bg_common_dialog_negative_normal;
        public static final int bg_common_dialog_negative_pressed = R.drawable.bg_common_dialog_negative_pressed;
        public static final int bg_common_dialog_positive_normal = R.drawable.bg_common_dialog_positive_normal;
        public static final int bg_common_dialog_positive_pressed = R.drawable.bg_common_dialog_positive_pressed;
        public static final int bg_loading_dialog = R.drawable.bg_loading_dialog;
        public static final int icon_arrow_left_dark = R.drawable.icon_arrow_left_dark;
    }
    public static final class id {
        public static final int btn_divider = R.id.btn_divider;
        public static final int btn_negative = R.id.btn_negative;
        public static final int btn_positive = R.id.btn_positive;
        public static final int fl_root = R.id.fl_root;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_title = R.id.iv_title;
        public static final int ll_right = R.id.ll_right;
        public static final int tv_message = R.id.tv_message;
        public static final int tv_title = R.id.tv_title;
    }
    public static final class layout {
        public static final int view_bridge_toolbar = R.layout.view_bridge_toolbar;
        public static final int view_common_dialog = R.layout.view_common_dialog;
        public static final int view_loading_dialog = R.layout.view_loading_dialog;
    }
    public static final class style {
        public static final int CommonDialogStyle = R.style.CommonDialogStyle;
        public static final int LoadingDialogStyle = R.style.LoadingDialogStyle;
    }
    public static final class styleable {
        public static final int[] BridgeToolBar = R.styleable.BridgeToolBar;
        public static final int BridgeToolBar_toolBarTitleColor = R.styleable.BridgeToolBar_toolBarTitleColor;
        public static final int BridgeToolBar_toolbarLeftImg = R.styleable.BridgeToolBar_toolbarLeftImg;
        public static final int BridgeToolBar_toolbarLeftVisible = R.styleable.BridgeToolBar_toolbarLeftVisible;
        public static final int BridgeToolBar_toolbarRight = R.styleable.BridgeToolBar_toolbarRight;
        public static final int BridgeToolBar_toolbarRightImg = R.styleable.BridgeToolBar_toolbarRightImg;
        public static final int BridgeToolBar_toolbarTitle = R.styleable.BridgeToolBar_toolbarTitle;
    }
}
