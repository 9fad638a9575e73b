/*
 * Keeps each product's activity discount, keyed by product ID, after capping it at cost price
 * times quantity. The capped value is also written back onto the product model, so later readers
 * of that model see the same number. Recording a product ID again replaces its earlier entry, and
 * the stored values can be read back one by one or summed.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.dealer;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.MerchInfoModel;

import java.math.BigDecimal;

/**
 * 活动优惠金额的记录器。
 */
public class ActivityDiffManager {

  //商品活动优惠减的【MAP】集合【key-商品ID,value-活动优惠减】
  private ArrayMap<String, String> activityDiffPriceMap = new ArrayMap<>();

  /**
   * 记录这个商品的活动优惠减，此方法会校验优惠金额，让其在一个合理的范围内。
   *
   * @param entity 商品
   */
  public void recordActivityDiffPrice(MerchInfoModel entity) {
    //校验优惠金额，让其在一个合理的范围内。
    capActivityDiffPrice(entity);
    //这個商品活動優惠金額
    activityDiffPriceMap.put(entity.getMerchId(), entity.getActivityDiffPrice());
  }

  /**
   * 让优惠金额保持在一个合理的范围内，不超过商品金额。
   */
  private void capActivityDiffPrice(MerchInfoModel entity) {
    //商品金额
    BigDecimal originalPrice = DecimalCalculator.ofString(entity.getCostPrice()).multiply(entity.getMerchQuantity()).getValue();

    //优惠活动减的价格
    BigDecimal diffPrice = DecimalCalculator.ofString(entity.getActivityDiffPrice()).getValue();
    // Only a result of 1 (discount strictly above the product amount) triggers the cap. For
    // example, cost 10 and quantity 3 give 30, so a discount of 45 becomes "30", while 30 or less
    // is left as it is.
    if (DecimalCalculator.of(diffPrice).compareTo(originalPrice) == 1) {//若优惠价格大于【商品金额】，则用【商品金额】替代
      entity.setActivityDiffPrice(originalPrice.toPlainString());
    }
  }

  /**
   * 返回总的优惠价格
   *
   * @return 总的优惠价格
   */
  @Deprecated
  public String getTotalActivityDiff() {
    // The sum starts at zero, so an empty map yields "0".
    BigDecimal total = new BigDecimal(0);
    for (String diffPrice : activityDiffPriceMap.values()) {
      if (!TextUtils.isEmpty(diffPrice)) {
        // Entries are added together. For example, entries 3 and 5 give 8, and empty strings are
        // skipped.
        total = DecimalCalculator.of(total).add(diffPrice).getValue();//依次减去商品的活动优惠减
      }
    }
    return total.toPlainString();
  }

  /**
   * 返回这个商品的活动优惠价格。
   *
   * @param merchId 被优惠的商品ID
   * @return 活动优惠价格
   */
  public String getActivityDiffPrice(String merchId) {
    // Gives null for a product ID that was never recorded.
    return activityDiffPriceMap.get(merchId);
  }

}
