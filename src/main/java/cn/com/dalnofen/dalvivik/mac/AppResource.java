package cn.com.dalnofen.dalvivik.mac;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class AppResource {
    public static final class Color2 {
        public static final int orange_normal = R.color.orange_normal;
    }
    public static final class Dimen {
        public static final int dp_15 = R.dimen.dp_15;
        public static final int dp_20 = R.dimen.dp_20;
        public static final int dp_30 = R.dimen.dp_30;
        public static final int dp_50 = R.dimen.dp_50;
    }
    public static final class Drawable2 {
        public static final int ic_ad_load_failed = R.drawable.ic_ad_load_failed;
        public static final int ic_ad_loading = R.drawable.ic_ad_loading;
        public static final int icon_coupon_dateover = R.drawable.icon_coupon_dateover;
        public static final int icon_coupon_empty = R.drawable.icon_coupon_empty;
        public static final int icon_coupon_getover = R.drawable.icon_coupon_getover;
        public static final int icon_coupon_grabover = R.drawable.icon_coupon_grabover;
        public static final int icon_coupon_more = R.drawable.icon_coupon_more;
        public static final int icon_coupon_usedover = R.drawable.icon_coupon_usedover;
        public static final int icon_envelop_empty = R.drawable.icon_envelop_empty;
        public static final int icon_envelop_nor = R.drawable.icon_envelop_nor;
        public static final int icon_envelop_sel = R.drawable.icon_envelop_sel;
        public static final int selector_double_arrow_black = R.drawable.selector_double_arrow_black;
        public static final int selector_double_arrow_white = R.drawable.selector_double_arrow_white;
    }
    public static final class Id {
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int cft_action = R.id.cft_action;
        public static final int cfv_filter = R.id.cfv_filter;
        public static final int el_limit = R.id.el_limit;
        public static final int fl_order = R.id.fl_order;
        public static final int iv_limit = R.id.iv_limit;
        public static final int iv_markup = R.id.iv_markup;
        public static final int iv_use_state = R.id.iv_use_state;
        public static final int ll_layer = R.id.ll_layer;
        public static final int ll_loading = R.id.ll_loading;
        public static final int ll_right = R.id.ll_right;
        public static final int ll_service = R.id.ll_service;
        public static final int rb_view = R.id.rb_view;
        public static final int recyclerview = R.id.recyclerview;
        public static final int sv_left = R.id.sv_left;
        public static final int sv_right = R.id.sv_right;
        public static final int tv_active_time = R.id.tv_active_time;
        public static final int tv_coupon = R.id.tv_coupon;
        public static final int tv_deduction = R.id.tv_deduction;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_has_used = R.id.tv_has_used;
        public static final int tv_limit = R.id.tv_limit;
        public static final int tv_limit_detail = R.id.tv_limit_detail;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_quota = R.id.tv_quota;
        public static final int tv_restrict = R.id.tv_restrict;
        public static final int tv_unit = R.id.tv_unit;
        public static final int tv_usable_range = R.id.tv_usable_range;
        public static final int xrv_coupon = R.id.xrv_coupon;
    }
    public static final class Layout2 {
        public static final int activity_ad_popup = R.layout.activity_ad_popup;
        public static final int activity_base_tab_with_viewpager = R.layout.activity_base_tab_with_viewpager;
        public static final int activity_coupon_obtain = R.layout.activity_coupon_obtain;
        public static final int activity_dealers_coupon_used = R.layout.activity_dealers_coupon_used;
        public static final int activity_envelopable = R.layout.activity_envelopable;
        public static final int activity_instruction_and_rule = R.layout.activity_instruction_and_rule;
        public static final int common_listview = R.layout.common_listview;
        public static final int item_coupon_hb = R.layout.item_coupon_hb;
        public static final int item_coupon_yhq = R.layout.item_coupon_yhq;
        public static final int popup_fullback_limit = R.layout.popup_fullback_limit;
        public static final int view_coupon_hb = R.layout.view_coupon_hb;
        public static final int view_coupon_yhq = R.layout.view_coupon_yhq;
    }
    public static final class String2 {
        public static final int cancel_half_space = R.string.cancel_half_space;
        public static final int confirm_half_space = R.string.confirm_half_space;
        public static final int dl_dealers_coupon_canuse = R.string.dl_dealers_coupon_canuse;
        public static final int dl_dealers_coupon_notuse = R.string.dl_dealers_coupon_notuse;
        public static final int instruction = R.string.instruction;
        public static final int myself_coupon_not_used = R.string.myself_coupon_not_used;
        public static final int myself_coupon_overdue = R.string.myself_coupon_overdue;
        public static final int myself_coupon_used = R.string.myself_coupon_used;
        public static final int rmb_unit_label = R.string.rmb_unit_label;
        public static final int service_phone = R.string.service_phone;
        public static final int use_envelop = R.string.use_envelop;
    }
    public static final class Strings {
        public static final int coupon_description = R.string.coupon_description;
        public static final int dealer_coupon = R.string.dealer_coupon;
        public static final int dl_coupon_empty = R.string.dl_coupon_empty;
        public static final int dl_dealers_coupon_canuse = R.string.dl_dealers_coupon_canuse;
        public static final int dl_dealers_coupon_notuse = R.string.dl_dealers_coupon_notuse;
        public static final int dl_envelop_empty = R.string.dl_envelop_empty;
        public static final int dl_my_dealers_conpon = R.string.dl_my_dealers_conpon;
        public static final int dl_title_desc_coupon = R.string.dl_title_desc_coupon;
        public static final int dl_title_desc_envelop = R.string.dl_title_desc_envelop;
        public static final int dl_title_get_conpon = R.string.dl_title_get_conpon;
        public static final int dl_title_rob_envelop = R.string.dl_title_rob_envelop;
        public static final int empty_avaiable_envelop = R.string.empty_avaiable_envelop;
        public static final int empty_hasuse_envelop = R.string.empty_hasuse_envelop;
        public static final int empty_overdue_envelop = R.string.empty_overdue_envelop;
        public static final int envelope_description = R.string.envelope_description;
        public static final int go_view = R.string.go_view;
        public static final int my_coupon = R.string.my_coupon;
        public static final int myself_coupon_not_used = R.string.myself_coupon_not_used;
        public static final int myself_coupon_overdue = R.string.myself_coupon_overdue;
        public static final int myself_coupon_used = R.string.myself_coupon_used;
        public static final int not_invalid_dl_coupon = R.string.not_invalid_dl_coupon;
        public static final int not_valid_dl_coupon = R.string.not_valid_dl_coupon;
    }
}
