package com.dalvivik.dlpay.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Money for display. Amounts come from the server in fen; fromPercent() turns them into yuan and
 * the format methods give two decimals, e.g. of(123456).fromPercent().formatMoney() is "1234.56"
 * and formatGrouped() is "1,234.56". Each step returns a new value.
 */
public class MoneyCalc {

    private final BigDecimal value;

    private MoneyCalc(BigDecimal value) {
        this.value = value;
    }

    public static MoneyCalc of(int value) {
        return new MoneyCalc(BigDecimal.valueOf(value));
    }

    /**
     * The string must be a number; a null or non-numeric string throws NumberFormatException.
     */
    public static MoneyCalc of(String value) {
        return new MoneyCalc(new BigDecimal(value));
    }

    public static MoneyCalc of(BigDecimal value) {
        return new MoneyCalc(value);
    }

    /**
     * Divides by 100 (fen to yuan).
     */
    public MoneyCalc fromPercent() {
        return new MoneyCalc(value.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
    }

    public String formatMoney() {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * Like formatMoney, with thousands separators.
     */
    public String formatGrouped() {
        return new DecimalFormat("#,##0.00").format(value);
    }
}
