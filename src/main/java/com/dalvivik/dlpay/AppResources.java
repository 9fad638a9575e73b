package com.dalvivik.dlpay;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class AppResources {
    public static final class ColorRes {
        public static final int gray_888888 = R.color.gray_888888;
        public static final int gray_eeeeee = R.color.gray_eeeeee;
        public static final int orange_ea4949 = R.color.orange_ea4949;
    }
    public static final class DimenRes {
        public static final int dp_16 = R.dimen.dp_16;
        public static final int dp_8 = R.dimen.dp_8;
        public static final int sp_13 = R.dimen.sp_13;
    }
    public static final class DrawableRes {
        public static final int pc_icon_company_account = R.drawable.pc_icon_company_account;
        public static final int pc_icon_personal_account = R.drawable.pc_icon_personal_account;
    }
    public static final class IdRes {
        public static final int account_item = R.id.account_item;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_next = R.id.btn_next;
        public static final int confirm_psw = R.id.confirm_psw;
        public static final int fl_fragment_container = R.id.fl_fragment_container;
        public static final int input_psw = R.id.input_psw;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_bank_logo = R.id.iv_bank_logo;
        public static final int iv_union_arrow = R.id.iv_union_arrow;
        public static final int ll_dl_pay = R.id.ll_dl_pay;
        public static final int ll_union_pay = R.id.ll_union_pay;
        public static final int phone_num_item = R.id.phone_num_item;
        public static final int recycler_view = R.id.recycler_view;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_bank_card_type = R.id.tv_bank_card_type;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_bank_no_tail = R.id.tv_bank_no_tail;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_del = R.id.tv_del;
        public static final int tv_order_no = R.id.tv_order_no;
        public static final int tv_pay_amount = R.id.tv_pay_amount;
        public static final int tv_pay_psw_tips = R.id.tv_pay_psw_tips;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_union_pay_tips = R.id.tv_union_pay_tips;
        public static final int verify_item = R.id.verify_item;
    }
    public static final class Layout2 {
        public static final int pc_activity_activate_phone = R.layout.pc_activity_activate_phone;
        public static final int pc_activity_pay_psw_operation = R.layout.pc_activity_pay_psw_operation;
    }
    public static final class LayoutRes {
        public static final int pc_fragment_my_bank_card = R.layout.pc_fragment_my_bank_card;
        public static final int pc_fragment_online_pay_channel = R.layout.pc_fragment_online_pay_channel;
        public static final int pc_fragment_pay_success = R.layout.pc_fragment_pay_success;
        public static final int pc_fragment_phone_verify = R.layout.pc_fragment_phone_verify;
        public static final int pc_fragment_setup_psw = R.layout.pc_fragment_setup_psw;
        public static final int pc_item_my_bank_card = R.layout.pc_item_my_bank_card;
        public static final int pc_item_use_bank_card = R.layout.pc_item_use_bank_card;
        public static final int pc_list_item_balance_account = R.layout.pc_list_item_balance_account;
        public static final int pc_view_toast_custom = R.layout.pc_view_toast_custom;
    }
    public static final class StringRes {
        public static final int pc_account_type_company = R.string.pc_account_type_company;
        public static final int pc_account_type_personal = R.string.pc_account_type_personal;
        public static final int pc_activate_failed = R.string.pc_activate_failed;
        public static final int pc_activate_failed_other_wrong = R.string.pc_activate_failed_other_wrong;
        public static final int pc_activate_failed_tips = R.string.pc_activate_failed_tips;
        public static final int pc_activate_success = R.string.pc_activate_success;
        public static final int pc_activated_by_other_place = R.string.pc_activated_by_other_place;
        public static final int pc_add_psw = R.string.pc_add_psw;
        public static final int pc_amount = R.string.pc_amount;
        public static final int pc_bank_card_tail = R.string.pc_bank_card_tail;
        public static final int pc_btn_cancel_one_space = R.string.pc_btn_cancel_one_space;
        public static final int pc_btn_confirm_one_space = R.string.pc_btn_confirm_one_space;
        public static final int pc_btn_ok = R.string.pc_btn_ok;
        public static final int pc_btn_ok_one_space = R.string.pc_btn_ok_one_space;
        public static final int pc_company_account_balance = R.string.pc_company_account_balance;
        public static final int pc_confirm_answer = R.string.pc_confirm_answer;
        public static final int pc_count_down_tips = R.string.pc_count_down_tips;
        public static final int pc_credit_card = R.string.pc_credit_card;
        public static final int pc_debit_card = R.string.pc_debit_card;
        public static final int pc_dialog_already_know = R.string.pc_dialog_already_know;
        public static final int pc_dialog_warm_tips = R.string.pc_dialog_warm_tips;
        public static final int pc_dl_checkout = R.string.pc_dl_checkout;
        public static final int pc_dl_pay_title = R.string.pc_dl_pay_title;
        public static final int pc_get_pic_code_try_again = R.string.pc_get_pic_code_try_again;
        public static final int pc_get_sms_code_try_again = R.string.pc_get_sms_code_try_again;
        public static final int pc_get_verify_code_again = R.string.pc_get_verify_code_again;
        public static final int pc_get_voice_code_failed = R.string.pc_get_voice_code_failed;
        public static final int pc_go_to_order_list = R.string.pc_go_to_order_list;
        public static final int pc_identity_verify = R.string.pc_identity_verify;
        public static final int pc_no_answer = R.string.pc_no_answer;
        public static final int pc_no_bank_card_msg = R.string.pc_no_bank_card_msg;
        public static final int pc_not_bind_bank_card = R.string.pc_not_bind_bank_card;
        public static final int pc_not_same_with_register_phone = R.string.pc_not_same_with_register_phone;
        public static final int pc_not_support_online_pay = R.string.pc_not_support_online_pay;
        public static final int pc_not_support_the_pay_channel = R.string.pc_not_support_the_pay_channel;
        public static final int pc_operation_success = R.string.pc_operation_success;
        public static final int pc_order_no = R.string.pc_order_no;
        public static final int pc_order_status_changed = R.string.pc_order_status_changed;
        public static final int pc_pay_psw_not_same = R.string.pc_pay_psw_not_same;
        public static final int pc_pay_psw_rules_jxs = R.string.pc_pay_psw_rules_jxs;
        public static final int pc_pay_psw_rules_zdd = R.string.pc_pay_psw_rules_zdd;
        public static final int pc_pay_pwd_cannot_be_empty = R.string.pc_pay_pwd_cannot_be_empty;
        public static final int pc_personal_account_balance = R.string.pc_personal_account_balance;
        public static final int pc_phone_num_format_error = R.string.pc_phone_num_format_error;
        public static final int pc_phone_num_is_reviewing = R.string.pc_phone_num_is_reviewing;
        public static final int pc_phone_num_verify_failed = R.string.pc_phone_num_verify_failed;
        public static final int pc_phone_num_was_used = R.string.pc_phone_num_was_used;
        public static final int pc_please_get_sms_code = R.string.pc_please_get_sms_code;
        public static final int pc_please_get_verify_code_first = R.string.pc_please_get_verify_code_first;
        public static final int pc_please_input_phone_num = R.string.pc_please_input_phone_num;
        public static final int pc_please_input_pic_code = R.string.pc_please_input_pic_code;
        public static final int pc_please_input_right_pay_psw = R.string.pc_please_input_right_pay_psw;
        public static final int pc_please_input_sms_code = R.string.pc_please_input_sms_code;
        public static final int pc_please_input_verify_code_first = R.string.pc_please_input_verify_code_first;
        public static final int pc_send_sms_code_success = R.string.pc_send_sms_code_success;
        public static final int pc_send_voice_code_success = R.string.pc_send_voice_code_success;
        public static final int pc_should_receive_voice_call_des = R.string.pc_should_receive_voice_call_des;
        public static final int pc_sms_code_has_sent = R.string.pc_sms_code_has_sent;
        public static final int pc_unbind_card_msg = R.string.pc_unbind_card_msg;
        public static final int pc_unbind_card_tips = R.string.pc_unbind_card_tips;
        public static final int pc_union_pay = R.string.pc_union_pay;
        public static final int pc_use_union_bank_card_to_pay = R.string.pc_use_union_bank_card_to_pay;
        public static final int pc_wrong_phone_num_format = R.string.pc_wrong_phone_num_format;
        public static final int pc_wrong_pic_code = R.string.pc_wrong_pic_code;
        public static final int pc_wrong_pic_code_please_check = R.string.pc_wrong_pic_code_please_check;
        public static final int pc_wrong_sms_code = R.string.pc_wrong_sms_code;
        public static final int pc_wrong_verify_code_please_check = R.string.pc_wrong_verify_code_please_check;
        public static final int server_exception = R.string.server_exception;
    }
    public static final class color {
        public static final int orange_ea4949 = R.color.orange_ea4949;
        public static final int white = R.color.white;
        public static final int white_f2f2f2 = R.color.white_f2f2f2;
    }
    public static final class drawable {
        public static final int pc_bg_next_btn_jxs_blue_style = R.drawable.pc_bg_next_btn_jxs_blue_style;
        public static final int pc_bg_next_btn_jxs_style = R.drawable.pc_bg_next_btn_jxs_style;
        public static final int pc_bg_next_btn_zdd_red_style = R.drawable.pc_bg_next_btn_zdd_red_style;
        public static final int pc_bg_next_btn_zdd_style = R.drawable.pc_bg_next_btn_zdd_style;
    }
    public static final class id {
        public static final int btn_confirm_pay = R.id.btn_confirm_pay;
        public static final int checkbox = R.id.checkbox;
        public static final int dl_pay_psw_item = R.id.dl_pay_psw_item;
        public static final int iv_bank_logo = R.id.iv_bank_logo;
        public static final int iv_logo = R.id.iv_logo;
        public static final int ll_root = R.id.ll_root;
        public static final int pic_verify_item = R.id.pic_verify_item;
        public static final int sms_verify_item = R.id.sms_verify_item;
        public static final int tv_account_type = R.id.tv_account_type;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_balance = R.id.tv_balance;
        public static final int tv_bank_card_no = R.id.tv_bank_card_no;
        public static final int tv_bank_card_type = R.id.tv_bank_card_type;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_bank_no_tail = R.id.tv_bank_no_tail;
        public static final int tv_change_pay_account = R.id.tv_change_pay_account;
        public static final int tv_no_account_tips = R.id.tv_no_account_tips;
        public static final int tv_order_no = R.id.tv_order_no;
        public static final int tv_reserve_tel = R.id.tv_reserve_tel;
        public static final int tv_title = R.id.tv_title;
    }
    public static final class layout {
        public static final int pc_balance_account_item_view = R.layout.pc_balance_account_item_view;
        public static final int pc_bank_account_item_view = R.layout.pc_bank_account_item_view;
        public static final int pc_fragment_union_pay = R.layout.pc_fragment_union_pay;
        public static final int pc_no_account_item_view = R.layout.pc_no_account_item_view;
        public static final int pc_view_forget_psw = R.layout.pc_view_forget_psw;
    }
    public static final class mipmap {
        public static final int pc_icon_company_account = R.mipmap.pc_icon_company_account;
    }
    public static final class string {
        public static final int pc_amount = R.string.pc_amount;
        public static final int pc_bank_card_tail = R.string.pc_bank_card_tail;
        public static final int pc_btn_confirm_one_space = R.string.pc_btn_confirm_one_space;
        public static final int pc_confirm_answer = R.string.pc_confirm_answer;
        public static final int pc_dl_pay_psw_wrong_tips = R.string.pc_dl_pay_psw_wrong_tips;
        public static final int pc_get_pic_code_try_again = R.string.pc_get_pic_code_try_again;
        public static final int pc_no_answer = R.string.pc_no_answer;
        public static final int pc_order_no = R.string.pc_order_no;
        public static final int pc_please_get_sms_code = R.string.pc_please_get_sms_code;
        public static final int pc_please_input_dl_pay_psw = R.string.pc_please_input_dl_pay_psw;
        public static final int pc_please_input_pic_code = R.string.pc_please_input_pic_code;
        public static final int pc_please_input_sms_code = R.string.pc_please_input_sms_code;
        public static final int pc_send_sms_code_success = R.string.pc_send_sms_code_success;
        public static final int pc_send_voice_code_success = R.string.pc_send_voice_code_success;
        public static final int pc_should_receive_voice_call_des = R.string.pc_should_receive_voice_call_des;
        public static final int pc_union_pay_failed = R.string.pc_union_pay_failed;
        public static final int pc_wrong_pic_code = R.string.pc_wrong_pic_code;
        public static final int pc_wrong_sms_code = R.string.pc_wrong_sms_code;
    }
    public static final class styleable {
        public static final int[] BalanceAccountItemView = R.styleable.BalanceAccountItemView;
        public static final int BalanceAccountItemView_logoSrc = R.styleable.BalanceAccountItemView_logoSrc;
        public static final int BalanceAccountItemView_titleText = R.styleable.BalanceAccountItemView_titleText;
        public static final int[] BankAccountItemView = R.styleable.BankAccountItemView;
        public static final int BankAccountItemView_accountType = R.styleable.BankAccountItemView_accountType;
        public static final int BankAccountItemView_bankCardType = R.styleable.BankAccountItemView_bankCardType;
        public static final int BankAccountItemView_bankName = R.styleable.BankAccountItemView_bankName;
    }
}
