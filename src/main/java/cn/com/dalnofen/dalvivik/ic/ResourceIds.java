package cn.com.dalnofen.dalvivik.ic;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class ResourceIds {
    public static final class color {
        public static final int text_primary = R.color.text_primary;
        public static final int text_secondary = R.color.text_secondary;
        public static final int transparent = R.color.transparent;
    }
    public static final class dimen {
        public static final int dp_16 = R.dimen.dp_16;
        public static final int dp_25 = R.dimen.dp_25;
        public static final int dp_30 = R.dimen.dp_30;
        public static final int dp_45 = R.dimen.dp_45;
        public static final int dp_8 = R.dimen.dp_8;
    }
    public static final class id {
        public static final int btn_add_normal_invoice = R.id.btn_add_normal_invoice;
        public static final int btn_save_vat_invoice = R.id.btn_save_vat_invoice;
        public static final int et_content = R.id.et_content;
        public static final int et_invoice_content = R.id.et_invoice_content;
        public static final int ll_invoice_content_tips = R.id.ll_invoice_content_tips;
        public static final int ll_item_container = R.id.ll_item_container;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_can_input_text_count = R.id.tv_can_input_text_count;
        public static final int tv_right = R.id.tv_right;
        public static final int tv_title = R.id.tv_title;
        public static final int vat_invoice_list = R.id.vat_invoice_list;
    }
    public static final class layout {
        public static final int ic_activity_delivery_invoice_message = R.layout.ic_activity_delivery_invoice_message;
        public static final int ic_activity_edit_vat_invoice = R.layout.ic_activity_edit_vat_invoice;
        public static final int ic_activity_invoice = R.layout.ic_activity_invoice;
        public static final int ic_activity_invoice_title = R.layout.ic_activity_invoice_title;
        public static final int ic_item_vat = R.layout.ic_item_vat;
    }
    public static final class string {
        public static final int add_fail = R.string.add_fail;
        public static final int add_sucess = R.string.add_sucess;
        public static final int confirm_half_space = R.string.confirm_half_space;
        public static final int edit_sucess = R.string.edit_sucess;
        public static final int ic_add_invoice = R.string.ic_add_invoice;
        public static final int ic_add_invoice_bank_acount = R.string.ic_add_invoice_bank_acount;
        public static final int ic_add_invoice_company = R.string.ic_add_invoice_company;
        public static final int ic_add_invoice_company_name = R.string.ic_add_invoice_company_name;
        public static final int ic_add_invoice_detail_address = R.string.ic_add_invoice_detail_address;
        public static final int ic_add_invoice_header = R.string.ic_add_invoice_header;
        public static final int ic_add_invoice_header_hint = R.string.ic_add_invoice_header_hint;
        public static final int ic_add_invoice_open_bank = R.string.ic_add_invoice_open_bank;
        public static final int ic_add_invoice_register_address = R.string.ic_add_invoice_register_address;
        public static final int ic_add_invoice_register_tel = R.string.ic_add_invoice_register_tel;
        public static final int ic_add_invoice_taker_msg = R.string.ic_add_invoice_taker_msg;
        public static final int ic_add_invoice_taker_name = R.string.ic_add_invoice_taker_name;
        public static final int ic_add_invoice_taker_province = R.string.ic_add_invoice_taker_province;
        public static final int ic_add_invoice_taker_tel = R.string.ic_add_invoice_taker_tel;
        public static final int ic_add_invoice_taxpayer_ID = R.string.ic_add_invoice_taxpayer_ID;
        public static final int ic_can_input_text_count = R.string.ic_can_input_text_count;
        public static final int ic_edit_invoice_failed = R.string.ic_edit_invoice_failed;
        public static final int ic_edit_invoice_header = R.string.ic_edit_invoice_header;
        public static final int ic_edit_vat_invoice = R.string.ic_edit_vat_invoice;
        public static final int ic_half_space_invoice_add = R.string.ic_half_space_invoice_add;
        public static final int ic_invoice_account_name = R.string.ic_invoice_account_name;
        public static final int ic_invoice_add_fail = R.string.ic_invoice_add_fail;
        public static final int ic_invoice_address_detail = R.string.ic_invoice_address_detail;
        public static final int ic_invoice_bank_name = R.string.ic_invoice_bank_name;
        public static final int ic_invoice_company_addresss = R.string.ic_invoice_company_addresss;
        public static final int ic_invoice_company_name = R.string.ic_invoice_company_name;
        public static final int ic_invoice_company_phone = R.string.ic_invoice_company_phone;
        public static final int ic_invoice_dell_fail = R.string.ic_invoice_dell_fail;
        public static final int ic_invoice_edit = R.string.ic_invoice_edit;
        public static final int ic_invoice_header = R.string.ic_invoice_header;
        public static final int ic_invoice_header_detail = R.string.ic_invoice_header_detail;
        public static final int ic_invoice_name_too_long = R.string.ic_invoice_name_too_long;
        public static final int ic_invoice_person_code = R.string.ic_invoice_person_code;
        public static final int ic_invoice_person_name = R.string.ic_invoice_person_name;
        public static final int ic_invoice_province_name = R.string.ic_invoice_province_name;
        public static final int ic_invoice_telephone_number = R.string.ic_invoice_telephone_number;
        public static final int ic_invoice_type = R.string.ic_invoice_type;
        public static final int ic_my_invoice = R.string.ic_my_invoice;
        public static final int ic_myself_person_num = R.string.ic_myself_person_num;
        public static final int ic_noral_invoice_add = R.string.ic_noral_invoice_add;
        public static final int ic_normal_invoice = R.string.ic_normal_invoice;
        public static final int ic_use_invoice = R.string.ic_use_invoice;
        public static final int ic_vat_account_bank_isnull = R.string.ic_vat_account_bank_isnull;
        public static final int ic_vat_account_bank_not_null = R.string.ic_vat_account_bank_not_null;
        public static final int ic_vat_axpayer_id_not_null = R.string.ic_vat_axpayer_id_not_null;
        public static final int ic_vat_company_name_not_null = R.string.ic_vat_company_name_not_null;
        public static final int ic_vat_open_bank_not_null = R.string.ic_vat_open_bank_not_null;
        public static final int ic_vat_register_add_not_null = R.string.ic_vat_register_add_not_null;
        public static final int ic_vat_register_tel_not_null = R.string.ic_vat_register_tel_not_null;
        public static final int ic_vat_taker_dati_not_null = R.string.ic_vat_taker_dati_not_null;
        public static final int ic_vat_taker_name_not_null = R.string.ic_vat_taker_name_not_null;
        public static final int ic_vat_taker_pro_not_null = R.string.ic_vat_taker_pro_not_null;
        public static final int ic_vat_taker_tel_not_null = R.string.ic_vat_taker_tel_not_null;
        public static final int unknow_exception = R.string.unknow_exception;
    }
}
