/*
 * Builds display strings for the product detail page from raw response fields: a cash-on-delivery
 * line with an optional combined-delivery note, a minimum-order hint, and the smallest purchase
 * count. All methods are static and hold no state.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;

/**
 * 商品详情页文本信息转化工具
 */
public final class DetailTextHelper {

    private static final String SUPPORTED_CODE = "0";

    private DetailTextHelper() {}

    @NonNull
    public static String getDeliveryText(@Nullable String supported, boolean combinedMark, boolean emptyAmount) {
        StringBuilder sb = new StringBuilder();

        // The constant is on the left, so a null supported value simply falls into the
        // not-supported branch.
        if (SUPPORTED_CODE.equals(supported)) {
            sb.append("支持货到付款");
        } else {
            sb.append("暂不支持货到付款");
        }

        // 有组合商品标记，并且起始金额为空，返回信息可显示“支持组合配送”
        if (combinedMark && emptyAmount) {
            sb.append(" | ");
            sb.append("支持组合配送");
        }

        return sb.toString();
    }

    @Nullable
    public static String getBundleHintText(@Nullable String itemBatchAmount, boolean combinedMark, @Nullable String combinedAmount, @Nullable String combinedUnit) {
        final StringBuilder sb = new StringBuilder();

        // Flags in hex: 0x1 marks a batch amount and 0x10 a combined rule, so a sum of 0x11 means
        // both are present.
        int controlMes = 0;
        String itemBatchText = "商品满%1$s元";
        String combinedText = "组合配送商品满%1$s%2$s";

        if (!StringUtils.isEmpty(itemBatchAmount)) {
            // 商品满购
            controlMes += 0x1;
            // The amount is divided by a hundred before formatting; for example, "5000" prints as
            // 50, in the format toFixedString gives.
            itemBatchText = String.format("商品满%1$s元",
                    DecimalCalculator.ofString(itemBatchAmount)
                            .divideByHundredScaled()
                            .toFixedString());
        }

        if (combinedMark && !StringUtils.isEmpty(combinedAmount)) {
            // 组合配送
            controlMes += 0x10;
            // The combined amount and unit are used as given, with no scaling.
            combinedText = String.format("组合配送商品满%1$s%2$s", combinedAmount, combinedUnit);
        }

        sb.append("购买该经销商");
        // Example: a batch amount of "10000", combinedMark true, combinedAmount "3" and unit "箱"
        // give 购买该经销商, then 商品满 with 100 and 元, then 或, then 组合配送商品满3箱, then 起送.
        if (controlMes == 0x11) {
            // 商品满购与组合配送规则并存，用或隔开
            sb.append(itemBatchText);
            sb.append("或");
            sb.append(combinedText);
        } else if (controlMes == 0x1) {
            // 商品满购存在
            sb.append(itemBatchText);
        } else if (controlMes == 0x10) {
            // 组合配送存在
            sb.append(combinedText);
        } else {
            // When neither rule applies, the result is null, not an empty string, so callers must
            // check for null.
            return null;
        }
        sb.append("起送");

        return sb.toString();
    }

    /**
     * Returns 1 when combined delivery applies and no quantity is set. Otherwise it returns the
     * parsed minQuantity, or 1 if that is empty.
     */
    public static int getRequiredCount(boolean combinedMark, boolean emptyQuantity, @Nullable String minQuantity) {
        if (emptyQuantity && combinedMark) {
            return 1;
        }

        if (!StringUtils.isEmpty(minQuantity)) {
            // Integer.valueOf throws NumberFormatException on non-integer input such as "2.5".
            return Integer.valueOf(minQuantity);
        }

        return 1;
    }
}
