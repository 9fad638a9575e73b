package com.dalvivik.lib.view.verify;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class ResourceIds {
    public static final class anim {
        public static final int shake_item_anim = R.anim.shake_item_anim;
    }
    public static final class color {
        public static final int blue_2498f2 = R.color.blue_2498f2;
        public static final int gray_444444 = R.color.gray_444444;
        public static final int gray_888888 = R.color.gray_888888;
        public static final int red_b12524 = R.color.red_b12524;
        public static final int white = R.color.white;
    }
    public static final class drawable {
        public static final int bg_btn_verify_get_code_disable_def = R.drawable.bg_btn_verify_get_code_disable_def;
        public static final int bg_btn_verify_get_code_enable_def = R.drawable.bg_btn_verify_get_code_enable_def;
        public static final int icon_voice_verify = R.drawable.icon_voice_verify;
        public static final int shape_around_line_solid_b12524 = R.drawable.shape_around_line_solid_b12524;
    }
    public static final class id {
        public static final int btn_get_sms_code = R.id.btn_get_sms_code;
        public static final int divider_line = R.id.divider_line;
        public static final int et_input = R.id.et_input;
        public static final int item_sms_code = R.id.item_sms_code;
        public static final int iv_pic_verify_image = R.id.iv_pic_verify_image;
        public static final int iv_refresh_verify_code = R.id.iv_refresh_verify_code;
        public static final int iv_voice_icon = R.id.iv_voice_icon;
        public static final int ll_content = R.id.ll_content;
        public static final int ll_tips_container = R.id.ll_tips_container;
        public static final int ll_voice = R.id.ll_voice;
        public static final int pic_verify_item = R.id.pic_verify_item;
        public static final int sms_voice_verify_item = R.id.sms_voice_verify_item;
        public static final int tv_get_voice_code = R.id.tv_get_voice_code;
        public static final int tv_tips = R.id.tv_tips;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_voice_tips = R.id.tv_voice_tips;
        public static final int view_stub = R.id.view_stub;
    }
    public static final class layout {
        public static final int layout_pic_verify_image = R.layout.layout_pic_verify_image;
        public static final int layout_sms_voice_verify_button = R.layout.layout_sms_voice_verify_button;
        public static final int view_shake_item = R.layout.view_shake_item;
        public static final int view_sms_voice_verify_item = R.layout.view_sms_voice_verify_item;
        public static final int view_verify_item = R.layout.view_verify_item;
    }
    public static final class styleable {
        public static final int[] ShakeItemView = R.styleable.ShakeItemView;
        public static final int ShakeItemView_android_hint = R.styleable.ShakeItemView_android_hint;
        public static final int ShakeItemView_android_inputType = R.styleable.ShakeItemView_android_inputType;
        public static final int ShakeItemView_android_maxLength = R.styleable.ShakeItemView_android_maxLength;
        public static final int ShakeItemView_android_maxLines = R.styleable.ShakeItemView_android_maxLines;
        public static final int ShakeItemView_android_textColor = R.styleable.ShakeItemView_android_textColor;
        public static final int ShakeItemView_android_textColorHint = R.styleable.ShakeItemView_android_textColorHint;
        public static final int ShakeItemView_contentHeight = R.styleable.ShakeItemView_contentHeight;
        public static final int ShakeItemView_inputTextSize = R.styleable.ShakeItemView_inputTextSize;
        public static final int ShakeItemView_tipsTextColor = R.styleable.ShakeItemView_tipsTextColor;
        public static final int ShakeItemView_tipsTextSize = R.styleable.ShakeItemView_tipsTextSize;
        public static final int ShakeItemView_titleText = R.styleable.ShakeItemView_titleText;
        public static final int ShakeItemView_titleTextColor = R.styleable.ShakeItemView_titleTextColor;
        public static final int ShakeItemView_titleTextSize = R.styleable.ShakeItemView_titleTextSize;
        public static final int[] SmsVoiceVerifyItem = R.styleable.SmsVoiceVerifyItem;
        public static final int SmsVoiceVerifyItem_android_hint = R.styleable.SmsVoiceVerifyItem_android_hint;
        public static final int SmsVoiceVerifyItem_android_inputType = R.styleable.SmsVoiceVerifyItem_android_inputType;
        public static final int SmsVoiceVerifyItem_android_maxLength = R.styleable.SmsVoiceVerifyItem_android_maxLength;
        public static final int SmsVoiceVerifyItem_android_maxLines = R.styleable.SmsVoiceVerifyItem_android_maxLines;
        public static final int SmsVoiceVerifyItem_android_textColor = R.styleable.SmsVoiceVerifyItem_android_textColor;
        public static final int SmsVoiceVerifyItem_android_textColorHint = R.styleable.SmsVoiceVerifyItem_android_textColorHint;
        public static final int SmsVoiceVerifyItem_buttonBackground = R.styleable.SmsVoiceVerifyItem_buttonBackground;
        public static final int SmsVoiceVerifyItem_buttonTextColor = R.styleable.SmsVoiceVerifyItem_buttonTextColor;
        public static final int SmsVoiceVerifyItem_contentHeight = R.styleable.SmsVoiceVerifyItem_contentHeight;
        public static final int SmsVoiceVerifyItem_inputTextSize = R.styleable.SmsVoiceVerifyItem_inputTextSize;
        public static final int SmsVoiceVerifyItem_tipsTextColor = R.styleable.SmsVoiceVerifyItem_tipsTextColor;
        public static final int SmsVoiceVerifyItem_tipsTextSize = R.styleable.SmsVoiceVerifyItem_tipsTextSize;
        public static final int SmsVoiceVerifyItem_titleText = R.styleable.SmsVoiceVerifyItem_titleText;
        public static final int SmsVoiceVerifyItem_titleTextColor = R.styleable.SmsVoiceVerifyItem_titleTextColor;
        public static final int SmsVoiceVerifyItem_titleTextSize = R.styleable.SmsVoiceVerifyItem_titleTextSize;
        public static final int SmsVoiceVerifyItem_voiceIcon = R.styleable.SmsVoiceVerifyItem_voiceIcon;
        public static final int SmsVoiceVerifyItem_voiceText = R.styleable.SmsVoiceVerifyItem_voiceText;
        public static final int SmsVoiceVerifyItem_voiceTextColor = R.styleable.SmsVoiceVerifyItem_voiceTextColor;
        public static final int SmsVoiceVerifyItem_voiceTips = R.styleable.SmsVoiceVerifyItem_voiceTips;
        public static final int[] VerifyItemView = R.styleable.VerifyItemView;
        public static final int VerifyItemView_android_inputType = R.styleable.VerifyItemView_android_inputType;
        public static final int VerifyItemView_android_maxLength = R.styleable.VerifyItemView_android_maxLength;
        public static final int VerifyItemView_android_maxLines = R.styleable.VerifyItemView_android_maxLines;
        public static final int VerifyItemView_android_textColor = R.styleable.VerifyItemView_android_textColor;
        public static final int VerifyItemView_android_textColorHint = R.styleable.VerifyItemView_android_textColorHint;
        public static final int VerifyItemView_buttonBackground = R.styleable.VerifyItemView_buttonBackground;
        public static final int VerifyItemView_buttonTextColor = R.styleable.VerifyItemView_buttonTextColor;
        public static final int VerifyItemView_contentHeight = R.styleable.VerifyItemView_contentHeight;
        public static final int VerifyItemView_inputTextSize = R.styleable.VerifyItemView_inputTextSize;
        public static final int VerifyItemView_picHint = R.styleable.VerifyItemView_picHint;
        public static final int VerifyItemView_picTitleText = R.styleable.VerifyItemView_picTitleText;
        public static final int VerifyItemView_smsHint = R.styleable.VerifyItemView_smsHint;
        public static final int VerifyItemView_smsTitleText = R.styleable.VerifyItemView_smsTitleText;
        public static final int VerifyItemView_tipsTextColor = R.styleable.VerifyItemView_tipsTextColor;
        public static final int VerifyItemView_tipsTextSize = R.styleable.VerifyItemView_tipsTextSize;
        public static final int VerifyItemView_titleTextColor = R.styleable.VerifyItemView_titleTextColor;
        public static final int VerifyItemView_titleTextSize = R.styleable.VerifyItemView_titleTextSize;
        public static final int VerifyItemView_voiceIcon = R.styleable.VerifyItemView_voiceIcon;
        public static final int VerifyItemView_voiceText = R.styleable.VerifyItemView_voiceText;
        public static final int VerifyItemView_voiceTextColor = R.styleable.VerifyItemView_voiceTextColor;
        public static final int VerifyItemView_voiceTips = R.styleable.VerifyItemView_voiceTips;
    }
}
