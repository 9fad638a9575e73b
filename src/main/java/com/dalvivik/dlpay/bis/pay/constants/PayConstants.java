/*
 * Holds the Bundle keys, pay-type and index numbers and server pay codes shared by the pay
 * fragments. It also has small static helpers that map codes, ints and type strings to booleans,
 * codes and string resource ids.
 */
package com.dalvivik.dlpay.bis.pay.constants;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.R;


public class PayConstants {

    public static final String KEY_TRADE_NO = "trade_no";
    public static final String KEY_PAY_NO = "pay_no";
    public static final String KEY_ORDER_NO = "order_no";
    public static final String KEY_PAY_AMOUNT = "pay_amount";
    public static final String KEY_IS_USE_BANK_CARD = "is_use_bank_card";
    public static final String KEY_BANK_CARD_DTO = "bank_card_dto";
    public static final String KEY_IS_UNION_PAY = "is_union_pay";
    public static final String KEY_PAY_ACCOUNT_TYPE = "pay_account_type";
    public static final String KEY_BALANCE_ACCOUNT = "balance_account";
    public static final String KEY_BANK_ACCOUNT = "bank_account";

    public static final String KEY_ACCOUNT_INDEX = "account_index";
    /**
     * Same "pay_amount" string as KEY_PAY_AMOUNT, so the two keys read and write the same Bundle
     * entry.
     */
    public static final String KEY_PAY_AMOUNT_IN_PAGE = "pay_amount";

    public static final int ACCOUNT_TYPE_NONE = 0;
    public static final int PAY_TYPE_BALANCE = 1;
    public static final int PAY_TYPE_BANK_ACCOUNT = 2;
    public static final int PAY_TYPE_THIRD_PARTY = 3;
    public static final int PAY_TYPE_ONLINE = 4;

    public static final int NO_SELECTION = -1;
    public static final int ACCOUNT_INDEX_FIRST = 0;
    public static final int ACCOUNT_INDEX_SECOND = 1;
    public static final int ACCOUNT_INDEX_THIRD = 2;

    public static final String PAY_CODE_BANK_CARD = "208";
    public static final String PAY_CODE_ACCOUNT = "209";



    public static final String ADD_BANK_CARD_ACTION = "add_bank_card";


    /**
     * Returns false for null or empty input, otherwise only an exact "208" matches.
     */
    public static boolean isBankCardCode(String code) {
        return !TextUtils.isEmpty(code) && PAY_CODE_BANK_CARD.equals(code);
    }

    public static boolean isAccountCode(String code) {
        return !TextUtils.isEmpty(code) && PAY_CODE_ACCOUNT.equals(code);
    }

    /**
     * Returns 0 for null or any type other than "1" or "2", so callers must check for 0 before
     * using the result as a string resource.
     */
    public static int getCardTypeNameRes(String type) {
        int resId = 0;
        if ("1".equals(type)) {
            resId = R.string.pc_debit_card;
        } else if ("2".equals(type)) {
            resId = R.string.pc_credit_card;
        }

        return resId;
    }

    /**
     * "1" and "2" both map to the personal label and "3" to the company label; anything else,
     * including null, gives 0.
     */
    public static int getAccountTypeNameRes(String type) {
        int resId = 0;
        if ("1".equals(type) || "2".equals(type)) {
            resId = R.string.pc_account_type_personal;
        } else if ("3".equals(type)) {
            resId = R.string.pc_account_type_company;
        }

        return resId;
    }


    /**
     * Only 0 maps to the bank-card code "208"; every other int, including negatives, maps to the
     * account code "209".
     */
    public static String codeForType(int type) {
        if (type == 0) {
            return PAY_CODE_BANK_CARD;
        } else {
            return PAY_CODE_ACCOUNT;
        }
    }


    /**
     * True for 0 (ACCOUNT_TYPE_NONE) and 1 (PAY_TYPE_BALANCE). The non-short-circuit | gives the
     * same result as || here because both operands are plain comparisons.
     */
    public static boolean isBalanceType(int type) {
        return type == 1 | type == 0;
    }


    /**
     * True only for 2, the PAY_TYPE_BANK_ACCOUNT value.
     */
    public static boolean isBankAccountType(int type) {
        return type == 2;
    }
}
