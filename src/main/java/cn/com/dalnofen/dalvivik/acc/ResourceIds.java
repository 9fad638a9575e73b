package cn.com.dalnofen.dalvivik.acc;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class ResourceIds {
    public static final class color {
        public static final int orange_normal = R.color.orange_normal;
        public static final int text_hint = R.color.text_hint;
        public static final int text_primary = R.color.text_primary;
        public static final int text_secondary = R.color.text_secondary;
    }
    public static final class drawable {
        public static final int icon_login_pwd_hide = R.drawable.icon_login_pwd_hide;
        public static final int icon_login_pwd_show = R.drawable.icon_login_pwd_show;
        public static final int selector_fork_clear = R.drawable.selector_fork_clear;
        public static final int shape_rect_b12525_r5 = R.drawable.shape_rect_b12525_r5;
        public static final int shape_rect_eeeeee_r5_s1_bbbbbb = R.drawable.shape_rect_eeeeee_r5_s1_bbbbbb;
    }
    public static final class id {
        public static final int bt_cancel = R.id.bt_cancel;
        public static final int bt_confirm = R.id.bt_confirm;
        public static final int cet_register_goods_name = R.id.cet_register_goods_name;
        public static final int ctb_register_countdown = R.id.ctb_register_countdown;
        public static final int et_input = R.id.et_input;
        public static final int et_register_edit = R.id.et_register_edit;
        public static final int iv_delete = R.id.iv_delete;
        public static final int iv_viewStub_content = R.id.iv_viewStub_content;
        public static final int iv_viewStub_password = R.id.iv_viewStub_password;
        public static final int iv_visible = R.id.iv_visible;
        public static final int line_bottom = R.id.line_bottom;
        public static final int line_top = R.id.line_top;
        public static final int ll_register_gathering_alipay = R.id.ll_register_gathering_alipay;
        public static final int ll_register_gathering_both = R.id.ll_register_gathering_both;
        public static final int ll_register_gathering_none = R.id.ll_register_gathering_none;
        public static final int ll_register_gathering_weixin = R.id.ll_register_gathering_weixin;
        public static final int ll_register_goods_no = R.id.ll_register_goods_no;
        public static final int ll_register_goods_yes = R.id.ll_register_goods_yes;
        public static final int ll_register_voice = R.id.ll_register_voice;
        public static final int lt_license_code = R.id.lt_license_code;
        public static final int lt_register_invitation_code = R.id.lt_register_invitation_code;
        public static final int lt_register_phoneNumber = R.id.lt_register_phoneNumber;
        public static final int lt_shop_location = R.id.lt_shop_location;
        public static final int lt_shop_location_detail = R.id.lt_shop_location_detail;
        public static final int lt_shop_street = R.id.lt_shop_street;
        public static final int lt_shop_type = R.id.lt_shop_type;
        public static final int lt_unnecessary_door_pic = R.id.lt_unnecessary_door_pic;
        public static final int lt_unnecessary_gathering_type = R.id.lt_unnecessary_gathering_type;
        public static final int lt_unnecessary_goods_system = R.id.lt_unnecessary_goods_system;
        public static final int lt_unnecessary_indoor_pic = R.id.lt_unnecessary_indoor_pic;
        public static final int lt_unnecessary_owner_name = R.id.lt_unnecessary_owner_name;
        public static final int lt_unnecessary_owner_phone = R.id.lt_unnecessary_owner_phone;
        public static final int lt_user_name = R.id.lt_user_name;
        public static final int lt_verify = R.id.lt_verify;
        public static final int pwl_password = R.id.pwl_password;
        public static final int rb_register_gathering_alipay = R.id.rb_register_gathering_alipay;
        public static final int rb_register_gathering_both = R.id.rb_register_gathering_both;
        public static final int rb_register_gathering_none = R.id.rb_register_gathering_none;
        public static final int rb_register_gathering_weixin = R.id.rb_register_gathering_weixin;
        public static final int rb_register_goods_no = R.id.rb_register_goods_no;
        public static final int rb_register_goods_yes = R.id.rb_register_goods_yes;
        public static final int rl_viewStub = R.id.rl_viewStub;
        public static final int tli_register_shop_name = R.id.tli_register_shop_name;
        public static final int tv_register_label = R.id.tv_register_label;
        public static final int tv_register_length = R.id.tv_register_length;
        public static final int tv_register_max_length = R.id.tv_register_max_length;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_time = R.id.tv_time;
        public static final int vs_image = R.id.vs_image;
    }
    public static final class layout {
        public static final int view_account_info = R.layout.view_account_info;
        public static final int view_bottom_gathering = R.layout.view_bottom_gathering;
        public static final int view_bottom_goods = R.layout.view_bottom_goods;
        public static final int view_edittext_layout = R.layout.view_edittext_layout;
        public static final int view_imageview_arrow = R.layout.view_imageview_arrow;
        public static final int view_iv_password = R.layout.view_iv_password;
        public static final int view_register_labeled_text = R.layout.view_register_labeled_text;
        public static final int view_shop_info = R.layout.view_shop_info;
        public static final int view_text_length = R.layout.view_text_length;
        public static final int view_time_line = R.layout.view_time_line;
        public static final int view_unnecessary_info = R.layout.view_unnecessary_info;
    }
    public static final class string {
        public static final int aac_upload_pic_hint = R.string.aac_upload_pic_hint;
        public static final int cancel_half_space = R.string.cancel_half_space;
        public static final int confirm_half_space = R.string.confirm_half_space;
        public static final int get_sms_code_failed = R.string.get_sms_code_failed;
        public static final int layer_empty = R.string.layer_empty;
        public static final int no_answer = R.string.no_answer;
        public static final int not_use = R.string.not_use;
        public static final int register_dealer_name_back_tips = R.string.register_dealer_name_back_tips;
        public static final int register_dealer_name_pre_tips = R.string.register_dealer_name_pre_tips;
        public static final int register_door_pic = R.string.register_door_pic;
        public static final int register_gathering_alipay = R.string.register_gathering_alipay;
        public static final int register_gathering_both = R.string.register_gathering_both;
        public static final int register_gathering_none = R.string.register_gathering_none;
        public static final int register_gathering_weixin = R.string.register_gathering_weixin;
        public static final int register_inDoor_pic = R.string.register_inDoor_pic;
        public static final int register_input_good_sys = R.string.register_input_good_sys;
        public static final int register_invitation_code_tips = R.string.register_invitation_code_tips;
        public static final int register_invitation_code_wrong_tips = R.string.register_invitation_code_wrong_tips;
        public static final int register_no_dealer_tips = R.string.register_no_dealer_tips;
        public static final int register_no_invitation_code_tips = R.string.register_no_invitation_code_tips;
        public static final int register_phone_approve_refused_tips = R.string.register_phone_approve_refused_tips;
        public static final int register_phone_approving_tips = R.string.register_phone_approving_tips;
        public static final int register_phone_changeed = R.string.register_phone_changeed;
        public static final int register_phone_num_hint = R.string.register_phone_num_hint;
        public static final int register_phone_to_login_tips = R.string.register_phone_to_login_tips;
        public static final int register_phone_wrong_format_tips = R.string.register_phone_wrong_format_tips;
        public static final int register_psw_tips = R.string.register_psw_tips;
        public static final int register_store_area_tips = R.string.register_store_area_tips;
        public static final int register_store_detail_add_msg = R.string.register_store_detail_add_msg;
        public static final int register_store_name_msg = R.string.register_store_name_msg;
        public static final int register_store_type_tips = R.string.register_store_type_tips;
        public static final int register_tel_msg = R.string.register_tel_msg;
        public static final int register_user_name_tips = R.string.register_user_name_tips;
        public static final int register_verify_code_hint = R.string.register_verify_code_hint;
        public static final int should_receive_voicecall_des = R.string.should_receive_voicecall_des;
        public static final int store_business_license_msg = R.string.store_business_license_msg;
        public static final int sure = R.string.sure;
        public static final int tips = R.string.tips;
        public static final int tips_please_choose_area = R.string.tips_please_choose_area;
        public static final int to_write = R.string.to_write;
        public static final int voice_verification_code_send_success = R.string.voice_verification_code_send_success;
    }
    public static final class styleable {
        public static final int[] BaseInputItem = R.styleable.BaseInputItem;
        public static final int BaseInputItem_android_inputType = R.styleable.BaseInputItem_android_inputType;
        public static final int BaseInputItem_labeledInputFocusable = R.styleable.BaseInputItem_labeledInputFocusable;
        public static final int BaseInputItem_labeledInputHint = R.styleable.BaseInputItem_labeledInputHint;
        public static final int BaseInputItem_labeledInputMaxLength = R.styleable.BaseInputItem_labeledInputMaxLength;
        public static final int BaseInputItem_labeledInputText = R.styleable.BaseInputItem_labeledInputText;
        public static final int BaseInputItem_labeledInputTextColor = R.styleable.BaseInputItem_labeledInputTextColor;
        public static final int BaseInputItem_labeledInputTextHintColor = R.styleable.BaseInputItem_labeledInputTextHintColor;
        public static final int BaseInputItem_labeledInputTextSize = R.styleable.BaseInputItem_labeledInputTextSize;
        public static final int BaseInputItem_labeledLabelText = R.styleable.BaseInputItem_labeledLabelText;
        public static final int BaseInputItem_labeledLabelTextColor = R.styleable.BaseInputItem_labeledLabelTextColor;
        public static final int BaseInputItem_labeledLabelTextSize = R.styleable.BaseInputItem_labeledLabelTextSize;
        public static final int BaseInputItem_leftWeight = R.styleable.BaseInputItem_leftWeight;
        public static final int BaseInputItem_rightWeight = R.styleable.BaseInputItem_rightWeight;
        public static final int[] PasswordEt = R.styleable.PasswordEt;
        public static final int PasswordEt_inputHint = R.styleable.PasswordEt_inputHint;
        public static final int PasswordEt_inputTextColor = R.styleable.PasswordEt_inputTextColor;
        public static final int PasswordEt_inputTextHintColor = R.styleable.PasswordEt_inputTextHintColor;
        public static final int PasswordEt_inputTextSize = R.styleable.PasswordEt_inputTextSize;
    }
}
