package cn.com.dalnofen.dalvivik.mac.dealer.coupon;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.mac.entity.bean.BaseCouponData;

import java.util.ArrayList;
import java.util.List;

public class CouponInfoBuilder {

    /**
     * Builds display lines in a fixed order. Blank optional fields are skipped, but the amount
     * line and the validity line are always added.
     */
    public static List<String> describe(BaseCouponData data) {

        List<String> sb = new ArrayList<>();
        String yxq = data.getUseDate() + " 至 " + data.getExpireDate();

        if (!TextUtils.isEmpty(data.getPlatformLimit())) {
            sb.add(data.getPlatformLimit());
        }
        // Both "0" and an empty value produce the no-limit line instead of a threshold.
        if (!"0".equals(data.getAmtUseLimit()) && !TextUtils.isEmpty(data.getAmtUseLimit())) {
            sb.add(String.format("满%s元可用", DecimalCalculator.ofString(data.getAmtUseLimit()).divideByHundredScaled().toIntegerString()));
        } else {
            sb.add("无使用金额限制");
        }

        sb.add(yxq);

        if (!TextUtils.isEmpty(data.getDealerLimit())) {
             sb.add("限购" + StringUtils.toHalfWidth(data.getDealerLimit()));
        }
        if (!TextUtils.isEmpty(data.getChannelLimit())) {
             sb.add("限购" + data.getChannelLimit());
        }
        if (!TextUtils.isEmpty(data.getMerchLimit())) {
             sb.add("限购" + data.getMerchLimit());
        }
        if (!TextUtils.isEmpty(data.getRangeOfUse())) {
             sb.add(data.getRangeOfUse());
        }


        return sb;
    }
}
