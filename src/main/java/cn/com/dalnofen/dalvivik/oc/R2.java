package cn.com.dalnofen.dalvivik.oc;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class R2 {
    public static final class AttrRes {
        public static final int borderlessButtonStyle = R.attr.borderlessButtonStyle;
    }
    public static final class ColorRes {
        public static final int color_primary = R.color.color_primary;
        public static final int page_background = R.color.page_background;
        public static final int text_secondary = R.color.text_secondary;
        public static final int white = R.color.white;
    }
    public static final class DimenRes {
        public static final int dp_20 = R.dimen.dp_20;
    }
    public static final class DrawableRes {
        public static final int icon_dalvivik_logo_size200 = R.drawable.icon_dalvivik_logo_size200;
        public static final int icon_order_canceled = R.drawable.icon_order_canceled;
        public static final int icon_order_canceling = R.drawable.icon_order_canceling;
        public static final int icon_order_completed = R.drawable.icon_order_completed;
        public static final int icon_order_wait_pay = R.drawable.icon_order_wait_pay;
        public static final int icon_order_wait_receive = R.drawable.icon_order_wait_receive;
        public static final int icon_order_wait_send = R.drawable.icon_order_wait_send;
        public static final int selector_actionsheet_bottom = R.drawable.selector_actionsheet_bottom;
        public static final int selector_actionsheet_cancel = R.drawable.selector_actionsheet_cancel;
        public static final int selector_actionsheet_middle = R.drawable.selector_actionsheet_middle;
        public static final int selector_actionsheet_top = R.drawable.selector_actionsheet_top;
        public static final int selector_btn_order_tracktxt = R.color.selector_btn_order_tracktxt;
        public static final int selector_order_operation = R.drawable.selector_order_operation;
        public static final int selector_order_trackbtn = R.drawable.selector_order_trackbtn;
    }
    public static final class IdRes {
        public static final int acrb_no_intent = R.id.acrb_no_intent;
        public static final int acrb_other_reason = R.id.acrb_other_reason;
        public static final int acrb_payfailure = R.id.acrb_payfailure;
        public static final int acrb_rebuy = R.id.acrb_rebuy;
        public static final int btn_more_ope = R.id.btn_more_ope;
        public static final int btn_order_agreen_cancel = R.id.btn_order_agreen_cancel;
        public static final int btn_order_cancel = R.id.btn_order_cancel;
        public static final int btn_order_change_price_note = R.id.btn_order_change_price_note;
        public static final int btn_order_pay = R.id.btn_order_pay;
        public static final int btn_order_receive = R.id.btn_order_receive;
        public static final int btn_order_refuse_cancel = R.id.btn_order_refuse_cancel;
        public static final int btn_order_split = R.id.btn_order_split;
        public static final int btn_order_track = R.id.btn_order_track;
        public static final int divider_pay_channel = R.id.divider_pay_channel;
        public static final int dl_toolbar = R.id.dl_toolbar;
        public static final int et_cancel_reason = R.id.et_cancel_reason;
        public static final int iv_cancel = R.id.iv_cancel;
        public static final int iv_invoice_msg_arrow = R.id.iv_invoice_msg_arrow;
        public static final int iv_order_status = R.id.iv_order_status;
        public static final int ll_gift = R.id.ll_gift;
        public static final int ll_gift_area = R.id.ll_gift_area;
        public static final int ll_leavemsg_parent = R.id.ll_leavemsg_parent;
        public static final int ll_multi_order_used = R.id.ll_multi_order_used;
        public static final int ll_operation_container = R.id.ll_operation_container;
        public static final int ll_order_header = R.id.ll_order_header;
        public static final int ll_overdue = R.id.ll_overdue;
        public static final int ll_pay_channel = R.id.ll_pay_channel;
        public static final int ll_payment_container = R.id.ll_payment_container;
        public static final int ll_price = R.id.ll_price;
        public static final int ll_price_area = R.id.ll_price_area;
        public static final int ofv_order = R.id.ofv_order;
        public static final int rg_container = R.id.rg_container;
        public static final int rl_buyer_leave_msg = R.id.rl_buyer_leave_msg;
        public static final int rl_dalvivik_envelop_dis = R.id.rl_dalvivik_envelop_dis;
        public static final int rl_invoice_msg = R.id.rl_invoice_msg;
        public static final int rl_order_change_price = R.id.rl_order_change_price;
        public static final int rl_order_coupon_deduction = R.id.rl_order_coupon_deduction;
        public static final int rl_order_dealers_envelop = R.id.rl_order_dealers_envelop;
        public static final int rl_order_goods_sum = R.id.rl_order_goods_sum;
        public static final int rl_order_sales_promotion = R.id.rl_order_sales_promotion;
        public static final int sdv_goods = R.id.sdv_goods;
        public static final int sdv_merch = R.id.sdv_merch;
        public static final int sheet_btn_cancel = R.id.sheet_btn_cancel;
        public static final int tv_avage_price = R.id.tv_avage_price;
        public static final int tv_barcode = R.id.tv_barcode;
        public static final int tv_buyer_leave_msg = R.id.tv_buyer_leave_msg;
        public static final int tv_change_price = R.id.tv_change_price;
        public static final int tv_complete = R.id.tv_complete;
        public static final int tv_consignee = R.id.tv_consignee;
        public static final int tv_copy = R.id.tv_copy;
        public static final int tv_count_limit = R.id.tv_count_limit;
        public static final int tv_dalvivik_envelop = R.id.tv_dalvivik_envelop;
        public static final int tv_dealer = R.id.tv_dealer;
        public static final int tv_dealer_envelop_deduction = R.id.tv_dealer_envelop_deduction;
        public static final int tv_detail = R.id.tv_detail;
        public static final int tv_fullback = R.id.tv_fullback;
        public static final int tv_gift = R.id.tv_gift;
        public static final int tv_goods_cost = R.id.tv_goods_cost;
        public static final int tv_goods_count = R.id.tv_goods_count;
        public static final int tv_goods_coupon_deduction = R.id.tv_goods_coupon_deduction;
        public static final int tv_goods_price = R.id.tv_goods_price;
        public static final int tv_invoice_header = R.id.tv_invoice_header;
        public static final int tv_limit_price = R.id.tv_limit_price;
        public static final int tv_look_reason = R.id.tv_look_reason;
        public static final int tv_merch_barcode = R.id.tv_merch_barcode;
        public static final int tv_merch_change_price = R.id.tv_merch_change_price;
        public static final int tv_merch_count = R.id.tv_merch_count;
        public static final int tv_merch_name = R.id.tv_merch_name;
        public static final int tv_msg_bottom = R.id.tv_msg_bottom;
        public static final int tv_msg_top = R.id.tv_msg_top;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_note_content = R.id.tv_note_content;
        public static final int tv_note_time = R.id.tv_note_time;
        public static final int tv_operation = R.id.tv_operation;
        public static final int tv_order_goods_sum = R.id.tv_order_goods_sum;
        public static final int tv_order_num = R.id.tv_order_num;
        public static final int tv_order_status = R.id.tv_order_status;
        public static final int tv_original_price = R.id.tv_original_price;
        public static final int tv_pay_amount = R.id.tv_pay_amount;
        public static final int tv_pay_channel = R.id.tv_pay_channel;
        public static final int tv_pay_no = R.id.tv_pay_no;
        public static final int tv_pay_time = R.id.tv_pay_time;
        public static final int tv_payment_mode = R.id.tv_payment_mode;
        public static final int tv_payment_time = R.id.tv_payment_time;
        public static final int tv_paynewline_no = R.id.tv_paynewline_no;
        public static final int tv_place_order_time = R.id.tv_place_order_time;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_promotion_label = R.id.tv_promotion_label;
        public static final int tv_reason_dec = R.id.tv_reason_dec;
        public static final int tv_reason_title = R.id.tv_reason_title;
        public static final int tv_receiver_address = R.id.tv_receiver_address;
        public static final int tv_receiver_tel = R.id.tv_receiver_tel;
        public static final int tv_sales_promotion = R.id.tv_sales_promotion;
        public static final int tv_statu_note = R.id.tv_statu_note;
        public static final int tv_tips_title = R.id.tv_tips_title;
        public static final int tv_total_count = R.id.tv_total_count;
        public static final int tv_total_price = R.id.tv_total_price;
        public static final int tv_total_sum = R.id.tv_total_sum;
        public static final int tv_transaction_num = R.id.tv_transaction_num;
        public static final int tv_type = R.id.tv_type;
        public static final int view_payment_time = R.id.view_payment_time;
    }
    public static final class LayoutRes {
        public static final int holder_order_details_down = R.layout.holder_order_details_down;
        public static final int holder_order_details_up = R.layout.holder_order_details_up;
        public static final int item_orderdetail_split = R.layout.item_orderdetail_split;
        public static final int item_shopcar_promotion_detail = R.layout.item_shopcar_promotion_detail;
        public static final int oc_view_content_order_cancel = R.layout.oc_view_content_order_cancel;
        public static final int popup_cancel_order_reason = R.layout.popup_cancel_order_reason;
        public static final int popup_more_orderfunc = R.layout.popup_more_orderfunc;
        public static final int popup_price_change_note = R.layout.popup_price_change_note;
        public static final int popup_reason_fullscreen = R.layout.popup_reason_fullscreen;
        public static final int popup_shopcar_promotion_detail = R.layout.popup_shopcar_promotion_detail;
        public static final int popview_merch_price_detail = R.layout.popview_merch_price_detail;
        public static final int view_order_more_operation_btn = R.layout.view_order_more_operation_btn;
    }
    public static final class StringRes {
        public static final int add_invoice = R.string.add_invoice;
        public static final int cancel_half_space = R.string.cancel_half_space;
        public static final int cancel_order_tips = R.string.cancel_order_tips;
        public static final int confirm_half_space = R.string.confirm_half_space;
        public static final int copy_succ = R.string.copy_succ;
        public static final int dl_item_pay_amount = R.string.dl_item_pay_amount;
        public static final int dl_item_payno_str = R.string.dl_item_payno_str;
        public static final int invoice_nodata_label = R.string.invoice_nodata_label;
        public static final int multiple_sign_label = R.string.multiple_sign_label;
        public static final int myself_deal_approvaling = R.string.myself_deal_approvaling;
        public static final int myself_deal_approvaling_tips = R.string.myself_deal_approvaling_tips;
        public static final int myself_deal_complete = R.string.myself_deal_complete;
        public static final int myself_deal_wait_pay = R.string.myself_deal_wait_pay;
        public static final int myself_deal_wait_paying = R.string.myself_deal_wait_paying;
        public static final int myself_deal_wait_receive = R.string.myself_deal_wait_receive;
        public static final int myself_deal_wait_send = R.string.myself_deal_wait_send;
        public static final int myself_order_deal_cancle_comfirm = R.string.myself_order_deal_cancle_comfirm;
        public static final int myself_order_deal_receive_dialog = R.string.myself_order_deal_receive_dialog;
        public static final int normal_invoice = R.string.normal_invoice;
        public static final int note_order_cancel_need_confirm = R.string.note_order_cancel_need_confirm;
        public static final int note_order_canceled = R.string.note_order_canceled;
        public static final int note_order_completed = R.string.note_order_completed;
        public static final int note_order_paying = R.string.note_order_paying;
        public static final int note_wait_pay = R.string.note_wait_pay;
        public static final int note_wait_receive = R.string.note_wait_receive;
        public static final int note_wait_send = R.string.note_wait_send;
        public static final int order_agree_cancel = R.string.order_agree_cancel;
        public static final int order_cancel_deal = R.string.order_cancel_deal;
        public static final int order_canceled = R.string.order_canceled;
        public static final int order_canceling = R.string.order_canceling;
        public static final int order_confirm_receive = R.string.order_confirm_receive;
        public static final int order_finished = R.string.order_finished;
        public static final int order_more_oper = R.string.order_more_oper;
        public static final int order_operation_failed = R.string.order_operation_failed;
        public static final int order_operation_success = R.string.order_operation_success;
        public static final int order_pay = R.string.order_pay;
        public static final int order_refuse_cancel = R.string.order_refuse_cancel;
        public static final int order_state_changed = R.string.order_state_changed;
        public static final int order_track = R.string.order_track;
        public static final int pay_arrive = R.string.pay_arrive;
        public static final int pay_company_change = R.string.pay_company_change;
        public static final int pay_offline = R.string.pay_offline;
        public static final int pay_online = R.string.pay_online;
        public static final int pay_online_arrive = R.string.pay_online_arrive;
        public static final int reason_no_intent = R.string.reason_no_intent;
        public static final int reason_other = R.string.reason_other;
        public static final int reason_payfailure = R.string.reason_payfailure;
        public static final int reason_repurchase = R.string.reason_repurchase;
        public static final int rmb_unit_label = R.string.rmb_unit_label;
        public static final int server_unknow_error = R.string.server_unknow_error;
        public static final int tips_agreed_cancel_order = R.string.tips_agreed_cancel_order;
        public static final int tips_cancel_failed = R.string.tips_cancel_failed;
        public static final int tips_cancel_failed_oder = R.string.tips_cancel_failed_oder;
        public static final int tips_contains_multi_coupon = R.string.tips_contains_multi_coupon;
        public static final int tips_contains_overdue_coupon = R.string.tips_contains_overdue_coupon;
        public static final int tips_coupon_back = R.string.tips_coupon_back;
        public static final int tips_coupon_back_failed = R.string.tips_coupon_back_failed;
        public static final int tips_money_back = R.string.tips_money_back;
        public static final int tips_money_back_failed = R.string.tips_money_back_failed;
        public static final int tips_money_back_to_wallet = R.string.tips_money_back_to_wallet;
        public static final int tips_money_coupon_back = R.string.tips_money_coupon_back;
        public static final int tips_money_coupon_back_failed = R.string.tips_money_coupon_back_failed;
        public static final int tips_quiz_cancel_order = R.string.tips_quiz_cancel_order;
        public static final int tips_receive_succ = R.string.tips_receive_succ;
        public static final int tips_refresh_order = R.string.tips_refresh_order;
        public static final int tips_title_cancel_failed = R.string.tips_title_cancel_failed;
        public static final int tips_title_cancel_succ = R.string.tips_title_cancel_succ;
        public static final int view_change_price_note = R.string.view_change_price_note;
        public static final int view_order_split = R.string.view_order_split;
    }
    public static final class StyleRes {
        public static final int PopWinAnim = R.style.PopWinAnim;
    }
    public static final class StyleableRes {
        public static final int[] OrderFunctionView = R.styleable.OrderFunctionView;
        public static final int OrderFunctionView_isOrderDetail = R.styleable.OrderFunctionView_isOrderDetail;
    }
}
