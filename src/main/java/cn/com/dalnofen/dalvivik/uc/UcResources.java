package cn.com.dalnofen.dalvivik.uc;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class UcResources {
    public static final class UcColorIds {
        public static final int color_primary = R.color.color_primary;
        public static final int orange_normal = R.color.orange_normal;
    }
    public static final class UcDrawableIds {
        public static final int icon_dalvivik_logo_size200 = R.drawable.icon_dalvivik_logo_size200;
        public static final int icon_dalvivik_logo_size386 = R.drawable.icon_dalvivik_logo_size386;
        public static final int selector_btn_common = R.drawable.selector_btn_common;
        public static final int shape_rect_cccccc = R.drawable.shape_rect_cccccc;
        public static final int uc_back_btn_disable = R.drawable.uc_back_btn_disable;
        public static final int uc_dl_finance_item_divider = R.drawable.uc_dl_finance_item_divider;
        public static final int uc_ic_refuse_appove = R.drawable.uc_ic_refuse_appove;
        public static final int uc_ic_submitted_appove = R.drawable.uc_ic_submitted_appove;
        public static final int uc_icon_dalvivik_qr_code = R.drawable.uc_icon_dalvivik_qr_code;
    }
    public static final class UcLayoutIds {
        public static final int uc_activity_about_dalvivik = R.layout.uc_activity_about_dalvivik;
        public static final int uc_activity_active_new_phone = R.layout.uc_activity_active_new_phone;
        public static final int uc_activity_aptitude = R.layout.uc_activity_aptitude;
        public static final int uc_activity_aptitude_choose = R.layout.uc_activity_aptitude_choose;
        public static final int uc_activity_aptitude_status = R.layout.uc_activity_aptitude_status;
        public static final int uc_activity_aptitude_submitted = R.layout.uc_activity_aptitude_submitted;
        public static final int uc_activity_change_password = R.layout.uc_activity_change_password;
        public static final int uc_activity_check_aptitude = R.layout.uc_activity_check_aptitude;
        public static final int uc_activity_dl_finance = R.layout.uc_activity_dl_finance;
        public static final int uc_activity_qr_code_show = R.layout.uc_activity_qr_code_show;
        public static final int uc_activity_shop_switch = R.layout.uc_activity_shop_switch;
        public static final int uc_dl_finance_empty_view = R.layout.uc_dl_finance_empty_view;
        public static final int uc_error_empty_layer_layout = R.layout.uc_error_empty_layer_layout;
        public static final int uc_item_finance_service = R.layout.uc_item_finance_service;
        public static final int uc_layout_aptitude_item = R.layout.uc_layout_aptitude_item;
        public static final int uc_layout_aptitude_pic = R.layout.uc_layout_aptitude_pic;
    }
    public static final class UcStringIds {
        public static final int cancel_half_space = R.string.cancel_half_space;
        public static final int confirm_half_space = R.string.confirm_half_space;
        public static final int no_answer = R.string.no_answer;
        public static final int please_get_pic_verification_code_first = R.string.please_get_pic_verification_code_first;
        public static final int please_get_verification_code_first = R.string.please_get_verification_code_first;
        public static final int please_input_new_phone_number = R.string.please_input_new_phone_number;
        public static final int please_input_pic_verification_code_first = R.string.please_input_pic_verification_code_first;
        public static final int please_input_verification_code = R.string.please_input_verification_code;
        public static final int send_sms_error = R.string.send_sms_error;
        public static final int service_phone = R.string.service_phone;
        public static final int should_receive_voicecall_des = R.string.should_receive_voicecall_des;
        public static final int tips_wrong_identifying_code = R.string.tips_wrong_identifying_code;
        public static final int tips_wrong_phone_num_format = R.string.tips_wrong_phone_num_format;
        public static final int tips_wrong_pic_code = R.string.tips_wrong_pic_code;
        public static final int uc_aptitude_refused = R.string.uc_aptitude_refused;
        public static final int uc_aptitude_submitted = R.string.uc_aptitude_submitted;
        public static final int uc_back = R.string.uc_back;
        public static final int uc_call_phone = R.string.uc_call_phone;
        public static final int uc_call_phone_hint = R.string.uc_call_phone_hint;
        public static final int uc_change_password_new_repeat_write = R.string.uc_change_password_new_repeat_write;
        public static final int uc_change_password_new_rule = R.string.uc_change_password_new_rule;
        public static final int uc_change_password_new_write_label = R.string.uc_change_password_new_write_label;
        public static final int uc_change_password_nosame_prompt = R.string.uc_change_password_nosame_prompt;
        public static final int uc_change_password_old_write_label = R.string.uc_change_password_old_write_label;
        public static final int uc_change_password_same_prompt = R.string.uc_change_password_same_prompt;
        public static final int uc_change_password_succeed_label = R.string.uc_change_password_succeed_label;
        public static final int uc_change_phone_x_success_tips = R.string.uc_change_phone_x_success_tips;
        public static final int uc_check_password_is_invalid_error_1301 = R.string.uc_check_password_is_invalid_error_1301;
        public static final int uc_commit = R.string.uc_commit;
        public static final int uc_dalvivik_finance = R.string.uc_dalvivik_finance;
        public static final int uc_dalvivik_wallet = R.string.uc_dalvivik_wallet;
        public static final int uc_dialog_drop = R.string.uc_dialog_drop;
        public static final int uc_dialog_save = R.string.uc_dialog_save;
        public static final int uc_finance_service_no_permission = R.string.uc_finance_service_no_permission;
        public static final int uc_finance_service_provider = R.string.uc_finance_service_provider;
        public static final int uc_lakala_loans = R.string.uc_lakala_loans;
        public static final int uc_myself_about_dalvivik_tel_num = R.string.uc_myself_about_dalvivik_tel_num;
        public static final int uc_myself_version_pre = R.string.uc_myself_version_pre;
        public static final int uc_next_step = R.string.uc_next_step;
        public static final int uc_no_more_finance_product = R.string.uc_no_more_finance_product;
        public static final int uc_open_the_service = R.string.uc_open_the_service;
        public static final int uc_save_aptitude_edit = R.string.uc_save_aptitude_edit;
        public static final int uc_save_aptitude_new = R.string.uc_save_aptitude_new;
        public static final int uc_shop_manage = R.string.uc_shop_manage;
        public static final int uc_submit_again = R.string.uc_submit_again;
        public static final int uc_tips_activate_failed = R.string.uc_tips_activate_failed;
        public static final int uc_tips_active_failed_unknow = R.string.uc_tips_active_failed_unknow;
        public static final int uc_tips_get_pic_code_abnormal = R.string.uc_tips_get_pic_code_abnormal;
        public static final int uc_tips_phone_num_occupied = R.string.uc_tips_phone_num_occupied;
        public static final int uc_to_check = R.string.uc_to_check;
        public static final int uc_upload_pic_required_ = R.string.uc_upload_pic_required_;
        public static final int unbind_verification_code_get_failed = R.string.unbind_verification_code_get_failed;
        public static final int verification_code_already_send = R.string.verification_code_already_send;
        public static final int voice_verification_code_send_failed = R.string.voice_verification_code_send_failed;
        public static final int voice_verification_code_send_success = R.string.voice_verification_code_send_success;
    }
    public static final class UcViewIds {
        public static final int bt_confirm_activate_new = R.id.bt_confirm_activate_new;
        public static final int btn_bottom = R.id.btn_bottom;
        public static final int btn_error_retry = R.id.btn_error_retry;
        public static final int btn_left = R.id.btn_left;
        public static final int btn_right = R.id.btn_right;
        public static final int btn_save = R.id.btn_save;
        public static final int clickUpdate = R.id.clickUpdate;
        public static final int dash_line = R.id.dash_line;
        public static final int edt_password_new = R.id.edt_password_new;
        public static final int edt_password_new_repeat = R.id.edt_password_new_repeat;
        public static final int edt_password_old = R.id.edt_password_old;
        public static final int et_phone_num_active_new = R.id.et_phone_num_active_new;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_pic_one = R.id.iv_pic_one;
        public static final int iv_pic_two = R.id.iv_pic_two;
        public static final int iv_qr_code = R.id.iv_qr_code;
        public static final int layer_component = R.id.layer_component;
        public static final int layer_content = R.id.layer_content;
        public static final int layout_content = R.id.layout_content;
        public static final int layout_pic_one = R.id.layout_pic_one;
        public static final int layout_pic_two = R.id.layout_pic_two;
        public static final int layout_refuse_reason = R.id.layout_refuse_reason;
        public static final int layout_shop_infos = R.id.layout_shop_infos;
        public static final int ll_operation = R.id.ll_operation;
        public static final int rl_root = R.id.rl_root;
        public static final int shop_switch = R.id.shop_switch;
        public static final int tag_imageview_left = R.id.tag_imageview_left;
        public static final int tag_imageview_right = R.id.tag_imageview_right;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_brief = R.id.tv_brief;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_change_one = R.id.tv_change_one;
        public static final int tv_change_two = R.id.tv_change_two;
        public static final int tv_description = R.id.tv_description;
        public static final int tv_error_info = R.id.tv_error_info;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_operation = R.id.tv_operation;
        public static final int tv_pic_tips_one = R.id.tv_pic_tips_one;
        public static final int tv_pic_tips_two = R.id.tv_pic_tips_two;
        public static final int tv_refuse_reason = R.id.tv_refuse_reason;
        public static final int tv_service_phone = R.id.tv_service_phone;
        public static final int tv_service_provider = R.id.tv_service_provider;
        public static final int tv_show_intro = R.id.tv_show_intro;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_title = R.id.tv_title;
        public static final int txtCallPhone = R.id.txtCallPhone;
        public static final int txtVersionInfo = R.id.txtVersionInfo;
        public static final int verify_item_view = R.id.verify_item_view;
    }
}
