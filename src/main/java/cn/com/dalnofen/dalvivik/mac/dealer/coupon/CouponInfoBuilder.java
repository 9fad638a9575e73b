/*
 * Builds the ordered text lines that describe one coupon from its data bean. The lines run in this
 * order: an optional platform limit, then a spend threshold or a no-limit line, then the validity
 * span, then optional dealer, channel and merchandise purchase limits and the usage range.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.coupon;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.mac.entity.bean.BaseCouponData;

import java.util.ArrayList;
import java.util.List;

public class CouponInfoBuilder {

    public static List<String> describe(BaseCouponData data) {

        List<String> lines = new ArrayList<>();
        // The validity line is built before any checks and is always added, so a null date appears
        // in the text as "null".
        String validity = data.getUseDate() + " 至 " + data.getExpireDate();

        if (!TextUtils.isEmpty(data.getPlatformLimit())) {
            lines.add(data.getPlatformLimit());
        }
        // A null or "0" limit gives the no-limit line. Otherwise the value is divided by one
        // hundred before it is shown, e.g. "5000" appears as 满50元可用.
        if (!"0".equals(data.getAmtUseLimit()) && !TextUtils.isEmpty(data.getAmtUseLimit())) {
            lines.add(String.format("满%s元可用", DecimalCalculator.ofString(data.getAmtUseLimit()).divideByHundredScaled().toIntegerString()));
        } else {
            lines.add("无使用金额限制");
        }

        lines.add(validity);

        if (!TextUtils.isEmpty(data.getDealerLimit())) {
             lines.add("限购" + StringUtils.toHalfWidth(data.getDealerLimit()));
        }
        if (!TextUtils.isEmpty(data.getChannelLimit())) {
             lines.add("限购" + data.getChannelLimit());
        }
        if (!TextUtils.isEmpty(data.getMerchLimit())) {
             lines.add("限购" + data.getMerchLimit());
        }
        if (!TextUtils.isEmpty(data.getRangeOfUse())) {
             lines.add(data.getRangeOfUse());
        }


        return lines;
    }
}
