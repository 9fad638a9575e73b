package cn.com.dalnofen.dalvivik.tc;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class ResourceIds {
    public static final class color {
        public static final int color_primary = R.color.color_primary;
        public static final int red_deep = R.color.red_deep;
        public static final int text_secondary = R.color.text_secondary;
    }
    public static final class drawable {
        public static final int ic_arrow_left_white_24dp = R.drawable.ic_arrow_left_white_24dp;
        public static final int icon_dalvivik_logo_size200 = R.drawable.icon_dalvivik_logo_size200;
        public static final int icon_shopcar_empty = R.drawable.icon_shopcar_empty;
    }
    public static final class id {
        public static final int btn_commit = R.id.btn_commit;
        public static final int dr_shopping_list = R.id.dr_shopping_list;
        public static final int fl_container = R.id.fl_container;
        public static final int fl_loading = R.id.fl_loading;
        public static final int iv_cod = R.id.iv_cod;
        public static final int iv_fullback = R.id.iv_fullback;
        public static final int iv_optimal = R.id.iv_optimal;
        public static final int iv_sel = R.id.iv_sel;
        public static final int iv_selall = R.id.iv_selall;
        public static final int iv_vat = R.id.iv_vat;
        public static final int ll_dealer_coupon = R.id.ll_dealer_coupon;
        public static final int ll_floating_address_container = R.id.ll_floating_address_container;
        public static final int ll_fullback = R.id.ll_fullback;
        public static final int ll_invoice_msg = R.id.ll_invoice_msg;
        public static final int ll_loading = R.id.ll_loading;
        public static final int ll_pay_way = R.id.ll_pay_way;
        public static final int ll_price_area = R.id.ll_price_area;
        public static final int ll_promotion = R.id.ll_promotion;
        public static final int ll_promotion_detail = R.id.ll_promotion_detail;
        public static final int ll_receive_info = R.id.ll_receive_info;
        public static final int ll_rule = R.id.ll_rule;
        public static final int lv_bottom_line = R.id.lv_bottom_line;
        public static final int ne_count = R.id.ne_count;
        public static final int rl_dl_coupon = R.id.rl_dl_coupon;
        public static final int rl_price_area = R.id.rl_price_area;
        public static final int sdv_goods = R.id.sdv_goods;
        public static final int settlement_list = R.id.settlement_list;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_across = R.id.tv_across;
        public static final int tv_barcode = R.id.tv_barcode;
        public static final int tv_bottom_address = R.id.tv_bottom_address;
        public static final int tv_combine_flag = R.id.tv_combine_flag;
        public static final int tv_commit = R.id.tv_commit;
        public static final int tv_dealer_benefits_item = R.id.tv_dealer_benefits_item;
        public static final int tv_dealer_envelop_deduction = R.id.tv_dealer_envelop_deduction;
        public static final int tv_deliver_mobile = R.id.tv_deliver_mobile;
        public static final int tv_deliver_person = R.id.tv_deliver_person;
        public static final int tv_detail_address = R.id.tv_detail_address;
        public static final int tv_dl_coupon_amt = R.id.tv_dl_coupon_amt;
        public static final int tv_dl_coupon_cnt = R.id.tv_dl_coupon_cnt;
        public static final int tv_envelop_deduction = R.id.tv_envelop_deduction;
        public static final int tv_fullback = R.id.tv_fullback;
        public static final int tv_fullback_act = R.id.tv_fullback_act;
        public static final int tv_goods_coupon_deduction = R.id.tv_goods_coupon_deduction;
        public static final int tv_invoice_header = R.id.tv_invoice_header;
        public static final int tv_merch_total_price = R.id.tv_merch_total_price;
        public static final int tv_min_delivery_msg = R.id.tv_min_delivery_msg;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_no_goods = R.id.tv_no_goods;
        public static final int tv_pay_tips = R.id.tv_pay_tips;
        public static final int tv_pay_way = R.id.tv_pay_way;
        public static final int tv_price_cost = R.id.tv_price_cost;
        public static final int tv_price_unit = R.id.tv_price_unit;
        public static final int tv_promotion_total_price = R.id.tv_promotion_total_price;
        public static final int tv_rule = R.id.tv_rule;
        public static final int tv_tag = R.id.tv_tag;
        public static final int tv_total_price = R.id.tv_total_price;
        public static final int tv_use_promotion = R.id.tv_use_promotion;
        public static final int tv_view_more = R.id.tv_view_more;
        public static final int tv_zero_order_tips = R.id.tv_zero_order_tips;
        public static final int view_address_line = R.id.view_address_line;
    }
    public static final class layout {
        public static final int activity_settlement_layer = R.layout.activity_settlement_layer;
        public static final int activity_shopcar = R.layout.activity_shopcar;
        public static final int fragment_shopcar = R.layout.fragment_shopcar;
        public static final int item_settlement_dealer_info = R.layout.item_settlement_dealer_info;
        public static final int item_settlement_dealer_pw = R.layout.item_settlement_dealer_pw;
        public static final int item_settlement_header_info = R.layout.item_settlement_header_info;
        public static final int item_settlement_merch_info = R.layout.item_settlement_merch_info;
        public static final int item_settlement_price_gather = R.layout.item_settlement_price_gather;
        public static final int item_shopcar_activity = R.layout.item_shopcar_activity;
        public static final int item_shopcar_activty_reward = R.layout.item_shopcar_activty_reward;
        public static final int item_shopcar_merch = R.layout.item_shopcar_merch;
        public static final int item_shopcar_seller = R.layout.item_shopcar_seller;
    }
    public static final class string {
        public static final int add_invoice = R.string.add_invoice;
        public static final int commit_error_goods_tip = R.string.commit_error_goods_tip;
        public static final int confirm_half_space = R.string.confirm_half_space;
        public static final int dealer_min_amount_changed = R.string.dealer_min_amount_changed;
        public static final int invoice_header_null = R.string.invoice_header_null;
        public static final int invoice_nodata_label = R.string.invoice_nodata_label;
        public static final int less_than_mini_sale_quantity = R.string.less_than_mini_sale_quantity;
        public static final int merch_can_not_pay = R.string.merch_can_not_pay;
        public static final int merch_count_change_faild = R.string.merch_count_change_faild;
        public static final int more_than_inventory = R.string.more_than_inventory;
        public static final int no_available_envelope = R.string.no_available_envelope;
        public static final int not_in_selling_period_with_bracket = R.string.not_in_selling_period_with_bracket;
        public static final int order_none_address_not_set = R.string.order_none_address_not_set;
        public static final int pay_arrive = R.string.pay_arrive;
        public static final int pay_online = R.string.pay_online;
        public static final int pay_online_arrive = R.string.pay_online_arrive;
        public static final int prompt_label = R.string.prompt_label;
        public static final int refer_order_check = R.string.refer_order_check;
        public static final int refer_order_prompt = R.string.refer_order_prompt;
        public static final int refer_order_success = R.string.refer_order_success;
        public static final int rmb = R.string.rmb;
        public static final int rmb_unit_label_reduce = R.string.rmb_unit_label_reduce;
        public static final int seller_can_not_pay = R.string.seller_can_not_pay;
        public static final int settlement_cancel_optimal_plan = R.string.settlement_cancel_optimal_plan;
        public static final int settlement_optimal_plan = R.string.settlement_optimal_plan;
        public static final int settlementr_pricearea_fullback_tip = R.string.settlementr_pricearea_fullback_tip;
        public static final int shop_cart_commit_label = R.string.shop_cart_commit_label;
        public static final int shop_cart_delete_label = R.string.shop_cart_delete_label;
        public static final int shopping_cart_goods_quehuo = R.string.shopping_cart_goods_quehuo;
        public static final int shopping_cart_goods_yishixiao = R.string.shopping_cart_goods_yishixiao;
        public static final int shopping_cart_goods_yixiajia = R.string.shopping_cart_goods_yixiajia;
        public static final int shopping_cart_nodata_tip = R.string.shopping_cart_nodata_tip;
        public static final int shoppingcart_btn_edit = R.string.shoppingcart_btn_edit;
        public static final int shoppingcart_btn_finish = R.string.shoppingcart_btn_finish;
        public static final int unknow_exception = R.string.unknow_exception;
        public static final int useable_env_count = R.string.useable_env_count;
        public static final int verification_code_error = R.string.verification_code_error;
        public static final int verification_code_invalid = R.string.verification_code_invalid;
        public static final int verification_code_null = R.string.verification_code_null;
    }
}
