package cn.com.dalnofen.dalvivik.baselib;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class Resources2 {
    public static final class Color2 {
        public static final int color_primary = R.color.color_primary;
        public static final int page_background = R.color.page_background;
    }
    public static final class Drawable2 {
        public static final int dialog_circle = R.drawable.dialog_circle;
        public static final int icon_arrow_down_gray = R.drawable.icon_arrow_down_gray;
        public static final int slide_circle_bg = R.drawable.slide_circle_bg;
        public static final int toggle_close_bg = R.drawable.toggle_close_bg;
        public static final int toggle_open_bg = R.drawable.toggle_open_bg;
    }
    public static final class Id {
        public static final int btn_error_retry = R.id.btn_error_retry;
        public static final int btn_reload = R.id.btn_reload;
        public static final int divider = R.id.divider;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_error_info = R.id.iv_error_info;
        public static final int layout_root_loading_dialog = R.id.layout_root_loading_dialog;
        public static final int ll_loadding = R.id.ll_loadding;
        public static final int ll_reward_container = R.id.ll_reward_container;
        public static final int ll_reward_tips = R.id.ll_reward_tips;
        public static final int recyclerview = R.id.recyclerview;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_activity_content = R.id.tv_activity_content;
        public static final int tv_activity_tag = R.id.tv_activity_tag;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_error_info = R.id.tv_error_info;
        public static final int tv_loadding = R.id.tv_loadding;
        public static final int tv_more = R.id.tv_more;
        public static final int tv_title = R.id.tv_title;
        public static final int wheel_view = R.id.wheel_view;
    }
    public static final class Layout2 {
        public static final int common_listview = R.layout.common_listview;
        public static final int dialog_loading = R.layout.dialog_loading;
        public static final int item_activity_reward = R.layout.item_activity_reward;
        public static final int item_footer_loadding = R.layout.item_footer_loadding;
        public static final int item_footer_text = R.layout.item_footer_text;
        public static final int pop_activity_reward = R.layout.pop_activity_reward;
        public static final int single_wheel_dialog = R.layout.single_wheel_dialog;
        public static final int view_empty = R.layout.view_empty;
        public static final int view_empty_layer = R.layout.view_empty_layer;
        public static final int view_error = R.layout.view_error;
        public static final int view_recycler_footer = R.layout.view_recycler_footer;
        public static final int view_toast_custom = R.layout.view_toast_custom;
    }
    public static final class Style {
        public static final int Dialog_FullScreen = R.style.Dialog_FullScreen;
        public static final int PopWinAnim = R.style.PopWinAnim;
    }
    public static final class Style2 {
        public static final int PopWinAnim = R.style.PopWinAnim;
    }
    public static final class Styleable {
        public static final int[] BLListLayerComponent = R.styleable.BLListLayerComponent;
        public static final int BLListLayerComponent_listLayerEmptyTips = R.styleable.BLListLayerComponent_listLayerEmptyTips;
        public static final int[] LoadingLayout = R.styleable.LoadingLayout;
        public static final int LoadingLayout_emptyViewLayout = R.styleable.LoadingLayout_emptyViewLayout;
        public static final int LoadingLayout_errorViewLayout = R.styleable.LoadingLayout_errorViewLayout;
        public static final int LoadingLayout_loadingViewLayout = R.styleable.LoadingLayout_loadingViewLayout;
    }
}
