package com.dalvivik.lib.view.coupon;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class AppResources {
    public static final class ColorResources {
        public static final int orange_f26643 = R.color.orange_f26643;
    }
    public static final class DimenResources {
        public static final int dp_15 = R.dimen.dp_15;
        public static final int dp_20 = R.dimen.dp_20;
        public static final int dp_30 = R.dimen.dp_30;
        public static final int dp_50 = R.dimen.dp_50;
    }
    public static final class DrawableResources {
        public static final int icon_coupon_dateover = R.drawable.icon_coupon_dateover;
        public static final int icon_coupon_getover = R.drawable.icon_coupon_getover;
        public static final int icon_coupon_grabover = R.drawable.icon_coupon_grabover;
        public static final int icon_coupon_usedover = R.drawable.icon_coupon_usedover;
        public static final int icon_packer_sel = R.drawable.icon_packer_sel;
        public static final int icon_packet_nor = R.drawable.icon_packet_nor;
        public static final int selector_double_arrow_black = R.drawable.selector_double_arrow_black;
        public static final int selector_double_arrow_white = R.drawable.selector_double_arrow_white;
    }
    public static final class IdResources {
        public static final int cft_action = R.id.cft_action;
        public static final int el_limit = R.id.el_limit;
        public static final int fl_order = R.id.fl_order;
        public static final int iv_limit = R.id.iv_limit;
        public static final int iv_markup = R.id.iv_markup;
        public static final int iv_use_state = R.id.iv_use_state;
        public static final int ll_right = R.id.ll_right;
        public static final int rb_view = R.id.rb_view;
        public static final int sv_left = R.id.sv_left;
        public static final int sv_right = R.id.sv_right;
        public static final int tv_active_time = R.id.tv_active_time;
        public static final int tv_limit = R.id.tv_limit;
        public static final int tv_limit_detail = R.id.tv_limit_detail;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_quota = R.id.tv_quota;
        public static final int tv_restrict = R.id.tv_restrict;
        public static final int tv_unit = R.id.tv_unit;
    }
    public static final class LayoutResources {
        public static final int view_dalvivik_coupon = R.layout.view_dalvivik_coupon;
        public static final int view_dalvivik_packet = R.layout.view_dalvivik_packet;
    }
    public static final class StyleableResources {
        public static final int[] RedBegView = R.styleable.RedBegView;
        public static final int RedBegView_baseColor = R.styleable.RedBegView_baseColor;
        public static final int RedBegView_innerGap = R.styleable.RedBegView_innerGap;
        public static final int RedBegView_isAvaliable = R.styleable.RedBegView_isAvaliable;
        public static final int RedBegView_shadowColor = R.styleable.RedBegView_shadowColor;
        public static final int[] SawtoothView = R.styleable.SawtoothView;
        public static final int SawtoothView_gap = R.styleable.SawtoothView_gap;
        public static final int SawtoothView_radius = R.styleable.SawtoothView_radius;
        public static final int SawtoothView_showBottomSide = R.styleable.SawtoothView_showBottomSide;
        public static final int SawtoothView_showLeftSide = R.styleable.SawtoothView_showLeftSide;
        public static final int SawtoothView_showRightSide = R.styleable.SawtoothView_showRightSide;
        public static final int SawtoothView_showSides = R.styleable.SawtoothView_showSides;
        public static final int SawtoothView_showTopSide = R.styleable.SawtoothView_showTopSide;
        public static final int SawtoothView_sideGap = R.styleable.SawtoothView_sideGap;
    }
}
