/*
 * Combines activity discounts, per-product dealer benefits, dealer coupons, third-party coupons
 * and dealer full-back coupons into the amounts shown on a settlement list, and reports the
 * resulting actual payment. refreshItems must run first. It walks the adapter list, groups
 * products under their dealer in dealerMerchMap, registers them with the discount, benefit and
 * coupon helpers, and takes the order-level totals from the PriceGatherModel. Later calls (a
 * benefit or coupon choice, a server best-combination, full-back query results) update the
 * helpers. applyCalculations, applyPriceTotals or applyFullbackContent then write the results back
 * onto the list models and push the payment amount to the listener. The class also serves as
 * CouponAllocator's MerchInfoSource, supplying product lists and per-product benefit amounts.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.dealer;

import android.content.res.Resources;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.MerchData;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CouponDto;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.DealerCouponDto;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DalvivikCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DealerCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.FullbackQueryReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.FullbackQueryRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.MixturePreferentialRes;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DalvivikCouponEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerBenefitEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerCouponEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.DealerInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.DealerPWModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.MerchInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.PriceGatherModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.SettlementHeaderInfoModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 结算计算器，负责计算【实付金额，商家福返】以及接口所需要的参数。
 */
public class SettlementCalculator implements CouponAllocator.MerchInfoSource {


  //接口回调，回调【实付金额】
  private FactPayListener listener;

  //经销商商品的map集合【key-经销商ID,value- 当前经销商下所有商品】
  private ArrayMap<String, List<MerchInfoModel>> dealerMerchMap = new ArrayMap<>();

  //商家福返列表【key-经销商公司Id,value- 福返实体】
  private ArrayMap<String, FullbackQueryRes.FullbackEntity> fullbackMap = new ArrayMap<>();

  //计算第三方实付需要的合计参数
  private String orderSettlementInitId,//订单结算表ID
          merchTotalPrice,//商品总价
          activityOrderTotalPrice//活动订单总价

          ;//计算实付金额要用的总和

  //经销商的ID列表
  private List<String> dealerIds = new ArrayList<>();

  //经销商福利管理器，负责计算商品优惠价【默认福利，选择福利，计算】
  private DealerBenefitRegistry dealerBenefitManager = new DealerBenefitRegistry();

  //活动优惠减管理器，负责取值活动优惠减
  private ActivityDiffManager activityDiffManager = new ActivityDiffManager();

  //计算经销商优惠券价格的计算器【获取可用优惠券，分配优惠券】
  private CouponAllocator dealerCouponManager = new CouponAllocator(this);

  //计算第三方优惠券的计算器
  private CouponSelection dlCouponManager = new CouponSelection();

  /**
   * 取三方抵扣的总金额
   *
   * @return 三方抵扣的总金额
   */
  public BigDecimal getTotalDiscount() {
    // The third-party coupon, dealer benefit and dealer coupon totals are added together;
    // full-back amounts are not part of this sum.
    BigDecimal dlTotal = dlCouponManager.getTotalCouponAmount();
    BigDecimal benefitTotal = dealerBenefitManager.getTotalDealerBenefit();
    BigDecimal couponTotal = dealerCouponManager.getTotalCoupon();
    return dlTotal.add(benefitTotal).add(couponTotal);
  }

  /**
   * 获取订单结算表ID
   */
  public String getOrderSettlementInitId() {
    // Stays null until refreshItems has met a PriceGatherModel.
    return orderSettlementInitId;
  }

  /**
   * 设置监听器
   *
   * @param listener 实付金额的监听器
   */
  public void setListener(FactPayListener listener) {
    // May stay null; applyPriceTotals then just skips the callback.
    this.listener = listener;
  }

  /**
   * 绑定这个计算器。让计算器感知到数据源的变化
   *
   * @param items 需要解析的列表
   */
  public void refreshItems(List items) {
    // The list is walked in order, and every element is cast to TypeResolver. Payment-info and
    // total models are filled from whatever products were registered before them in the list.
    for (TypeResolver item : (List<TypeResolver>) items) {//解析列表中的模型
      if (item instanceof SettlementHeaderInfoModel) {//头部信息

      } else if (item instanceof DealerInfoModel) {//经销商信息
        DealerInfoModel entity = (DealerInfoModel) item;
        // A dealer first seen here gets a null placeholder; addMerchToDealer replaces it with a
        // list at the dealer's first product.
        if (!containsDealer(entity.getDealerId())) {//初始化经销商map【key-经销商ID,value- 当前经销商下所有商品】
          dealerMerchMap.put(entity.getDealerId(), null);

        }
      } else if (item instanceof MerchInfoModel) {//商品信息【初始化各种map,记录商品数据】
        MerchInfoModel entity = (MerchInfoModel) item;
        addMerchToDealer(entity);//添加商品到对应的经销商列表
        // This also caps the model's own activity discount, so later calculations that read the
        // model use the capped value.
        activityDiffManager.recordActivityDiffPrice(entity);//初始化【活动优惠减商品map】
        // Registers the benefit already selected on the model, which may be none.
        dealerBenefitManager.addBenefit(entity, entity.getSelectDealerBenefit());//初始化【用户选择的福利map】
        dealerCouponManager.addMerch(entity);//记录商品信息

      } else if (item instanceof DealerPWModel) {//经销商支付信息
        DealerPWModel entity = (DealerPWModel) item;
        //记录【支付比率】
        dealerCouponManager.setDealerDiscount(entity.getDealerId(), entity.getDealerPayRatio());
        // dealerIds holds each dealer once and is the list applyMixturePreferential clears.
        if (!dealerIds.contains(entity.getDealerId())) {
          dealerIds.add(entity.getDealerId());//添加经销商ID
        }
        applyEnvelopDeduction(entity);//修改【该经销商优惠券抵扣总计】

      } else if (item instanceof PriceGatherModel) {//总金额信息【初始化第三方优惠券】
        PriceGatherModel entity = (PriceGatherModel) item;
        //计算第三方优惠券的计算器【支付比率，最大使用张数】
        dlCouponManager.setPayRatio(entity.getDlCouponPayRatio());
        // This setter receives the maximum number of third-party coupons;
        // buildDalvivikCouponWrapper later reads it back through getDealerName and parses it as an
        // integer.
        dlCouponManager.setDealerName(entity.getDlCouponMaxTicketUseNum());
        //用于计算第三方实付金额的参数
        this.orderSettlementInitId = entity.getOrderSettlementInitId();
        this.merchTotalPrice = entity.getMerchTotalPrice();
        this.activityOrderTotalPrice = entity.getActivityOrderTotalPrice();
        //支付总金额
        applyPriceTotals(entity);
      }
    }
  }

  /**
   * @return 是否有福利
   */
  public boolean hasDealerBenefit() {
    //遍历商品列表List<MerchInfoModel>,若有商品福利不为空，则返回true
    for (List<MerchInfoModel> merchs : dealerMerchMap.values()) {
      // Dealers that have only a placeholder and no products have a null list here and are
      // skipped.
      if (null != merchs) {
        for (MerchInfoModel entity : merchs) {
          if (null != entity.getDealerBenefitList() && !entity.getDealerBenefitList().isEmpty()) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * 是否包含此经销商ID
   *
   * @param dealerId 经销商ID
   * @return 是否包含
   */
  private boolean containsDealer(String dealerId) {
    // Membership is checked on the map's keys, so a dealer with a null placeholder still counts as
    // present.
    Set<String> somesDealerIds = dealerMerchMap.keySet();
    return null != somesDealerIds && somesDealerIds.contains(dealerId);
  }

  /**
   * 添加商品到对应的经销商列表
   *
   * @param entity 商品的实体数据
   */
  private void addMerchToDealer(MerchInfoModel entity) {
    // A dealer not yet in the map, or with only the null placeholder, gets a new list here.
    List<MerchInfoModel> merchs = dealerMerchMap.get(entity.getDealerId());
    if (null == merchs) {
      merchs = new ArrayList<>();
    }
    merchs.add(entity);
    // Putting the list back is needed when it was just created; for an existing list it stores the
    // same reference again.
    dealerMerchMap.put(entity.getDealerId(), merchs);
  }

  /**
   * 把计算器选择的福利应用于【商品数据】。
   *
   * @param entity 商品的实体数据
   */
  public void applySelectedBenefit(MerchInfoModel entity) {
    //根据商品ID取出选择的福利
    DealerBenefitEntity benefit = dealerBenefitManager.getBenefit(entity.getMerchId());
    //给此商品的实体数据附上选择的福利
    entity.setSelectDealerBenefit(benefit);
  }

  /**
   * 把计算好的信封抵扣覆盖到PW
   *
   * @param pw 经销商的支付信息
   */
  public void applyEnvelopDeduction(DealerPWModel pw) {
    //获取优惠券分配的amount
    BigDecimal amount = dealerCouponManager.getCouponTotal(pw.getDealerId());
    //置入支付信息【优惠券抵扣总金额】
    pw.setDealerEnvelopDedAmt(amount.toPlainString());
  }

  /**
   * 修改计算好的总值，并回调实际支付金额。
   *
   * @param gather 总金额信息
   */
  public void applyPriceTotals(PriceGatherModel gather) {
    //经销商福利总金额
    gather.setDealerBenefitAmt(dealerBenefitManager.getTotalFactBenefit().toPlainString());
    //商家优惠券总金额
    gather.setDealerCouponAmt(dealerCouponManager.getAllCouponTotal().toPlainString());
    //第三方优惠券总金额
    gather.setDlCouponAmt(dlCouponManager.getCouponTotalText(true));
    //商家福返总额
    BigDecimal fullbackTotal = computeFullbackTotal();
    // Only a positive sum is shown. For example, 3 coupons of 200 give 600, while a zero sum
    // clears the field to null.
    if (DecimalCalculator.of(fullbackTotal).compareTo(0) == 1) {
      gather.setFullReturnAmt(fullbackTotal.toPlainString());//满赠总金额
    } else {
      gather.setFullReturnAmt(null);//清空满赠消耗
    }
    // Runs after all the setters above, so the model works from the amounts just written into it.
    gather.setFactPayAmt();//结算
    //回调实际支付金额
    if (null != listener) {
      // The callback receives the same value that was just stored on the model.
      listener.onFactPayAmount(gather.getFactPayAmt());
    }
  }

  /**
   * 计算商家福返的总和
   *
   * @return 商家福返的总和
   */
  private BigDecimal computeFullbackTotal() {
    // Starts at zero; dealers that applyFullbackContent marked with null are skipped, so they add
    // nothing.
    BigDecimal total = new BigDecimal(0);
    for (FullbackQueryRes.FullbackEntity entity : fullbackMap.values()) {
      if (null != entity) {
        // The coupon count is multiplied by the coupon face amount. For example, 2 coupons of 500
        // give 1000, left in the same units the server sent.
        BigDecimal value = DecimalCalculator.ofString(entity.getCouponNum()).multiply(entity.getCouponAmt()).getValue();
        total = DecimalCalculator.of(total).add(value).getValue();
      }
    }
    return total;
  }

  /**
   * 设置实付金额的计算参数，并且刷新结果。
   */
  public void applyCalculations(List<TypeResolver> list) {
    // A single element can match only one of the three types. A total model is refreshed from the
    // state as updated by the elements before it in the list.
    for (Object entity : list) {
      if (entity instanceof MerchInfoModel) {//商品信息
        applySelectedBenefit((MerchInfoModel) entity);//刷新【商品数据】
      }
      if (entity instanceof DealerPWModel) {//经销商支付信息
        applyEnvelopDeduction((DealerPWModel) entity);//刷新【支付信息】
      }
      if (entity instanceof PriceGatherModel) {//总金额信息
        applyPriceTotals((PriceGatherModel) entity);//刷新【支付总金额】
      }
    }
  }

  /**
   * 刷新总计数。
   *
   * @param dataInfo 原本的适配器列表
   */
  public void applyPriceGatherList(List<TypeResolver> dataInfo) {
    // Recomputes only the totals, without touching products or payment info.
    for (Object entity : dataInfo) {//遍历模型列表所有选项
      //总价
      if (entity instanceof PriceGatherModel) {
        applyPriceTotals((PriceGatherModel) entity);
      }
    }
  }

  /**
   * 实现接口，封装商品福利的实付
   *
   * @param merchId 商品Id
   * @return 福利实付
   */
  @Override
  public BigDecimal parseAmount(String merchId) {
    // Lets CouponAllocator read the benefit amount actually granted on a product.
    return dealerBenefitManager.getFactBenefitAmt(merchId);
  }

  /**
   * 重置经销商优惠券信息。
   */
  public void refreshDealerCoupons() {
    // Clears the coupon allocator's coupon state.
    dealerCouponManager.clearCoupons();
  }

  /**
   * 重置所有经销商福利。若有默认，则获取默认的经销商福利。
   */
  public void resetDefaultBenefits() {
    // Each product gets back the first benefit in its list flagged as default. A product with no
    // default, or no benefit list at all, ends up with no benefit.
    for (List<MerchInfoModel> merchList : dealerMerchMap.values()) {
      for (MerchInfoModel model : merchList) {
        DealerBenefitEntity defaultB = null;//默认福利
        List<DealerBenefitEntity> dealerBenefits = model.getDealerBenefitList();//获取此商品的经销商福利列表
        if (null != dealerBenefits) {
          for (DealerBenefitEntity de : dealerBenefits) {
            // Null entries are skipped; the break keeps the first default when several are
            // flagged.
            if (null != de && de.isDefault()) {
              defaultB = de;
              break;
            }
          }
          dealerBenefitManager.addBenefit(model, defaultB);//设置默认商品福利
        } else {
          //把经销商福利置为空
          dealerBenefitManager.addBenefit(model, null);
        }
      }
    }
  }

  /**
   * 设置经销商优惠券。
   *
   * @param dealerId  经销商ID
   * @param comboList 优惠券列表
   */
  public void setDealerCoupons(String dealerId, List<MerchData> comboList) {
    //为这个经销商配置优惠券
    if (null == comboList || comboList.isEmpty()) {
      // A null or empty list resets this dealer's product data instead of storing an empty one.
      dealerCouponManager.resetMerchData(dealerId);
    } else {
      dealerCouponManager.setMerchData(dealerId, comboList);
    }
  }

  /**
   * 计算【商家福返】内容
   *
   * @param fullbackMap 服务器返回的商家福返内容map
   * @param dataInfo   原本的适配器数据
   */
  public void applyFullbackContent(List<TypeResolver> dataInfo, HashMap<String, FullbackQueryRes.FullbackEntity> fullbackMap) {
    // For each dealer payment model, the full-back entry is either shown and counted in the total,
    // shown struck through and not counted, or cleared. Entries that fail the promotion flag check
    // are skipped and keep their earlier content and map entry. A total model later in the list is
    // refreshed from the updated map.
    for (TypeResolver entity : dataInfo) {
      if (entity instanceof DealerPWModel) {
        DealerPWModel model = (DealerPWModel) entity;
        String dealerId = model.getDealerId();
        //在返回的商家福返列表，获取对应经销商的商家福返【福返实体】
        FullbackQueryRes.FullbackEntity fullbackEntity = fullbackMap.get(dealerId);
        String fullBackStatus;//商家福返状态
        // A dealer missing from the server map has its content and counted entry cleared.
        if (null != fullbackEntity) {
          fullBackStatus = fullbackEntity.getFullBackStatus();
        } else {
          //没有商家福返，就清空经销商的商家福返内容
          model.setFullReturnContent(null);
          this.fullbackMap.put(dealerId, null);
          continue;
        }

        // Only a status of exactly "0" goes on; an empty or other status clears the dealer.
        if (TextUtils.isEmpty(fullBackStatus) || !fullBackStatus.equals("0")) {
          //商家福返状态为空，或者不是"0"，就清空经销商的商家福返内容
          model.setFullReturnContent(null);
          this.fullbackMap.put(dealerId, null);
          continue;
        }

        //只有标记为"1"时才设置商家福返的内容
        String promotionNoShareFlag = fullbackEntity.getPromotionNoShareFlag();
        // Unless this flag is exactly "1", the loop moves on without changing the dealer's content
        // or its entry in fullbackMap.
        if (TextUtils.isEmpty(promotionNoShareFlag) || !promotionNoShareFlag.equals("1")) {
          continue;
        }

        String couponUseFlag = fullbackEntity.getCouponUseFlag();

        CharSequence fullbackContent;//商家福返主要内容文案
        // The coupon use flag picks between two text templates, and in both branches the entry is
        // counted. Threshold and face amount are divided by 100 for display, so a threshold of
        // 10000 is shown as 100.
        if (TextUtils.isEmpty(couponUseFlag) || !couponUseFlag.equals("0")) {
          fullbackContent = String.format(
                  getAppResources().getString(R.string.settlement_dealer_fullback1),
                  DecimalCalculator.ofString(fullbackEntity.getThresholdAmt()).divideByHundredScaled().toFixedString(),//优惠券门槛价
                  DecimalCalculator.ofString(fullbackEntity.getCouponAmt()).divideByHundredScaled().toFixedString(),//优惠券面价
                  fullbackEntity.getCouponNum() + ""//赠送优惠券数量
          );
          this.fullbackMap.put(dealerId, fullbackEntity);
        } else {
          fullbackContent = String.format(
                  getAppResources().getString(R.string.settlement_dealer_fullback2),
                  DecimalCalculator.ofString(fullbackEntity.getThresholdAmt()).divideByHundredScaled().toFixedString(),//优惠券门槛价
                  DecimalCalculator.ofString(fullbackEntity.getCouponAmt()).divideByHundredScaled().toFixedString(),//优惠券面价
                  fullbackEntity.getCouponNum() + ""//赠送优惠券数量
          );
          this.fullbackMap.put(dealerId, fullbackEntity);
        }

        //标记为"0"时改用失效样式的文案，并且不计入商家福返总和
        if (fullbackEntity.getCouponNoShareFlag().equals("0")) {
          // With couponNoShareFlag "0", the text shows the total coupon value struck before the
          // comma. For example, 2 coupons of 500 give 1000, shown as 10 after dividing by 100.
          BigDecimal ticketPrice = DecimalCalculator.ofString(fullbackEntity.getCouponNum()).multiply(fullbackEntity.getCouponAmt()).getValue();
          fullbackContent = StringUtils.strikeBeforeComma(
                  String.format(getAppResources().getString(R.string.settlement_dealer_fullback3),
                  DecimalCalculator.of(ticketPrice).divideByHundredScaled().toFixedString()));
          // A null entry keeps this dealer out of computeFullbackTotal.
          this.fullbackMap.put(dealerId, null);
        }
        // Reached only when the status is "0" and the promotion flag is "1".
        model.setFullReturnContent(fullbackContent);//重置经销商的商家福返内容
      }

      // Totals use fullbackMap as updated by the payment models that came before this one in the
      // list.
      if (entity instanceof PriceGatherModel) {//重新计算支付总金额
        applyPriceTotals((PriceGatherModel) entity);//刷新【支付总金额】
      }
    }
  }

  /**
   * 获取资源
   */
  private Resources getAppResources() {
    // Uses the application-wide resources for the text templates.
    return BaseApplication.getInstance().getResources();
  }

  /**
   * 应用服务器推荐的优惠券组合。
   *
   * @param bestOptionRes 服务器推荐的优惠券组合
   */
  public void applyMixturePreferential(MixturePreferentialRes bestOptionRes) {
    //1 清除所有经销商的选择的福利
    //2 把经销商列表的所有经销商信封置空
    for (String dealerId : dealerIds) {
      //清除此经销商福利
      clearDealerBenefits(dealerId);
      //清除经销商信封
      setDealerCouponList(dealerId, null);
      // Each listed dealer loses its benefits, coupons and product data before the server's
      // combination is applied, so nothing from an earlier selection remains.
      dealerCouponManager.resetMerchData(dealerId);
    }
    //3 把第三方优惠券列表置为空
    setDlCoupons(null);

    //4 解析这个最佳组合
    HashMap<String, MixturePreferentialRes.DealerCouponsBestOption> optionMap = bestOptionRes.getDealerCouponsBestOption();
    // A null dealer option map leaves every dealer cleared.
    if (null != optionMap) {//依次解析经销商优惠券
      for (Map.Entry<String, MixturePreferentialRes.DealerCouponsBestOption> entry : optionMap.entrySet()) {
        String dealerId = entry.getKey();//获取经销商ID
        MixturePreferentialRes.DealerCouponsBestOption option = entry.getValue();

        //依次查找福利
        if (null != option) {
          List<String> optionBenefits = option.getDealerBenefit();//获取经销商福利码列表

          if (null != optionBenefits && !optionBenefits.isEmpty()) {
            for (String benefitCode : optionBenefits) {//福利码
              // Each benefit code goes to the first product of that dealer whose benefit list
              // contains it; codes with no match are ignored.
              Object[] oArr = findBenefitMatch(dealerId, benefitCode);
              if (null != oArr) {//开始选择福利【商品实体，福利】
                dealerBenefitManager.addBenefit((MerchInfoModel) oArr[0], (DealerBenefitEntity) oArr[1]);
              }
            }
            // Runs only for dealers whose option carried benefit codes, after those benefits are
            // set.
            dealerCouponManager.resetMerchData(dealerId);
          }

          //依次查找能使用的经销商信封
          List<String> optionCoupons = option.getDealerCoupon();
          if (null != optionCoupons && !optionCoupons.isEmpty()) {
            //能用的所有这个经销商的优惠券
            List<DealerCouponEntity> usableCoupons = (List) bestOptionRes.getUsableDealerCoupons().get(dealerId);
            //能使用的优惠券组合
            List<DealerCouponEntity> coupons = new ArrayList<>();
            // The chosen coupons keep the order of the option's codes. Each code takes its first
            // matching usable coupon, and codes with no match are dropped.
            for (String id : optionCoupons) {
              for (DealerCouponEntity c : usableCoupons) {
                if (id.equals(c.getCouponCode())) {//匹配成功
                  coupons.add(c);
                  break;
                }
              }
            }
            //选择优惠券
            dealerCouponManager.allocateCoupons(dealerId, coupons);
          }
        }
      }
    }

    //依次查找能使用的第三方优惠券
    List<String> optionCoupons = bestOptionRes.getDlCouponsBestOption();
    //能用的所有第三方优惠券
    List<DalvivikCouponEntity> usableDLCoupons = bestOptionRes.getUsableDLCoupons();
    //能使用的优惠券组合
    List<DalvivikCouponEntity> coupons = new ArrayList<>();
    // Third-party coupons are matched the same way. They are then allocated against
    // getPayableTotal, which now reflects the dealer benefits and coupons just applied.
    for (String id : optionCoupons) {
      for (DalvivikCouponEntity c : usableDLCoupons) {
        if (c.getCouponCode().equals(id)) {//匹配成功
          coupons.add(c);
          break;
        }
      }
    }
    //选择优惠券
    dlCouponManager.allocateCoupons(getPayableTotal(), coupons);
  }

  /**
   * 清除经销商福利
   *
   * @param dealerId 经销商id
   */
  private void clearDealerBenefits(String dealerId) {
    // Sets every product of the dealer to no benefit.
    List<MerchInfoModel> list = dealerMerchMap.get(dealerId);
    for (MerchInfoModel model : list) {
      dealerBenefitManager.addBenefit(model, null);
    }
  }

  /**
   * 设置经销商优惠券列表。
   *
   * @param dealerId   经销商ID
   * @param couponList 优惠券列表
   */
  public void setDealerCouponList(String dealerId, List<DealerCouponDto> couponList) {
    // Passes the list to the allocator unchanged, including a null list.
    dealerCouponManager.setCoupons(dealerId, couponList);
  }

  /**
   * 设置第三方优惠券列表
   *
   * @param couponList 优惠券列表
   */
  public void setDlCoupons(List<CouponDto> couponList) {
    // Replaces the third-party coupon list held by the coupon selection.
    dlCouponManager.setCoupons(couponList);
  }

  /**
   * 根据选择返回的福利码查找对应的商品和福利
   *
   * @param dealerId    经销商ID
   * @param benefitCode 经销商福利码
   * @return 商品与福利的组合，找不到时为null
   */
  private Object[] findBenefitMatch(String dealerId, String benefitCode) {
    // Returns the first product and benefit pair with a matching code, as an array with the
    // product at index 0 and the benefit at index 1; the caller casts both.
    List<MerchInfoModel> list = dealerMerchMap.get(dealerId);
    for (MerchInfoModel model : list) {
      List<DealerBenefitEntity> benefits = model.getDealerBenefitList();
      if (null != benefits && !benefits.isEmpty()) {
        for (DealerBenefitEntity entity : benefits) {
          if (benefitCode.equals(entity.getDealerBenefitCode())) {
            return new Object[]{model, entity};//拼成数组返回
          }
        }
      }
    }
    return null;
  }

  /**
   * @return 应付总和
   */
  public BigDecimal getPayableTotal() {
    //经销商福利让利
    BigDecimal benefitTotal = dealerBenefitManager.getTotalFactBenefit();
    //经销商优惠券总计
    BigDecimal couponTotal = dealerCouponManager.getAllCouponTotal();

    // Payable is the product total minus the order activity total, benefits and dealer coupons,
    // times the third-party pay ratio. For example, 1000 − 100 − 50 − 50 = 800, and a ratio of 0.5
    // gives 400.
    BigDecimal payable = DecimalCalculator.ofString(merchTotalPrice).subtract(activityOrderTotalPrice)
            .subtract(benefitTotal) // 经销商福利让利
            .subtract(couponTotal) // 经销商优惠券总计
            .getValue();
    // The ratio is applied after every subtraction, so it scales the whole net amount.
    payable = DecimalCalculator.of(payable).multiply(dlCouponManager.getPayRatio()).getValue();
    return payable;
  }

  /**
   * 计算经销商的应付总和
   *
   * @param dealerId 经销商ID
   * @return 商品金额 - 福利 - 活动优惠减 - 经销商优惠券
   */
  private BigDecimal computeDealerTotal(String dealerId) {
    // Sums quantity times cost, minus benefit and activity discount, for each product, then
    // subtracts the dealer coupon once. For example, 2 × 50 − 10 − 5 = 85, and a coupon of 20
    // gives 65.
    List<MerchInfoModel> merchs = dealerMerchMap.get(dealerId);
    BigDecimal total = new BigDecimal(0);
    for (MerchInfoModel entity : merchs) {
      //商品购买金额
      BigDecimal amount = DecimalCalculator.ofString(entity.getMerchQuantity()).multiply(entity.getCostPrice()).getValue();
      //根据商品ID获取福利优惠金额
      BigDecimal benefit = dealerBenefitManager.getFactBenefitAmt(entity.getMerchId());
      //优惠减
      BigDecimal diff = new BigDecimal(entity.getActivityDiffPrice());

      //商品购买金额 - 福利优惠金额 - 优惠减
      total = DecimalCalculator.of(total)
              .add(amount)
              .subtract(benefit)
              .subtract(diff)
              .getValue();
    }

    //经销商优惠券抵扣总计
    BigDecimal coupon = dealerCouponManager.getCouponTotal(dealerId);

    // The coupon is subtracted once for the dealer, not per product.
    return DecimalCalculator.of(total).subtract(coupon).getValue();
  }

  /**
   * 计算【经销商】减免
   *
   * @param dealerId 经销商ID
   * @return 经销商减免
   */
  public BigDecimal computeDealerDiscount(String dealerId) {
    // Only the activity discount is taken off here; benefits and coupons are not. For example, 2 ×
    // 50 − 5 gives 95.
    List<MerchInfoModel> merchs = dealerMerchMap.get(dealerId);//经销商里所有的商品
    BigDecimal total = new BigDecimal(0);
    for (MerchInfoModel entity : merchs) {//遍历商品列表
      //商品购买金额
      BigDecimal amount = DecimalCalculator.ofString(entity.getMerchQuantity()).multiply(entity.getCostPrice()).getValue();

      //累加商品购买金额，并结合活动优惠减
      total = DecimalCalculator.of(total)
              .add(amount)
              .subtract(entity.getActivityDiffPrice())
              .getValue();
    }
    return total;
  }

  /**
   * 设置商品福利，常用于在福利选择界面返回选择后操作用户结果。
   *
   * @param dealerId    经销商ID
   * @param merchId     商品ID
   * @param dealBenefit 为某个商品选择的福利
   */
  public void setMerchBenefit(String dealerId, String merchId, DealerBenefitEntity dealBenefit) {
    // Only the first product with the given ID is changed; an unknown ID changes nothing.
    for (MerchInfoModel model : getMerchInfos(dealerId)) {
      if (model.getMerchId().equals(merchId)) {
        //选择了福利
        dealerBenefitManager.addBenefit(model, dealBenefit);
        break;
      }
    }
  }

  /**
   * 根据经销商ID获得对应的商品list集合
   *
   * @param dealerId 经销商id
   * @return 商品infoList
   */
  @Override
  public List<MerchInfoModel> getMerchInfos(String dealerId) {
    // Gives null for a dealer ID that is not in the map.
    return dealerMerchMap.get(dealerId);
  }

  /**
   * 创建满赠需要的参数
   *
   * @return 满赠需要的所有经销商以及商品的参数
   */
  public List<FullbackQueryReq.DealerParams> buildFullbackRequestParams() {
    List<FullbackQueryReq.DealerParams> list = new ArrayList<>();

    // One request entry is built per dealer key, including each of its products.
    for (Map.Entry<String, List<MerchInfoModel>> entry : dealerMerchMap.entrySet()) {//遍历所有的经销商ID model
      FullbackQueryReq.DealerParams params = new FullbackQueryReq.DealerParams();//请求参数实体
      //设置公司ID
      params.setCompanyId(entry.getKey());//经销商ID
      //设置商品
      List<MerchInfoModel> merchInfoModels = entry.getValue();

      List<FullbackQueryReq.DealerParams.GoodsBean> goods = new ArrayList<>();
      for (MerchInfoModel merch : merchInfoModels) {
        FullbackQueryReq.DealerParams.GoodsBean requestGoods = new FullbackQueryReq.DealerParams.GoodsBean();
        String merchId = merch.getMerchId();//商品id
        requestGoods.setGoodsId(merchId);//商品id

        //设置商品金额
        String goodsAmt = DecimalCalculator.ofString(merch.getMerchQuantity()).multiply(merch.getCostPrice()).toIntegerString();
        requestGoods.setGoodsTotalAmt(goodsAmt);//商品金额

        //商品福利优惠金额
        String benefitAmt = DecimalCalculator.of(dealerBenefitManager.getFactBenefitAmt(merchId)).toIntegerString();
        requestGoods.setDealerBenefitDiscountAmt(benefitAmt);//福利优惠（让利）
        //商品商家抵扣券优惠金额（经销商优惠券）
        String couponDis = dealerCouponManager.getDeduction(entry.getKey(), merchId).toPlainString();
        requestGoods.setDealerCouponDiscountAmt(DecimalCalculator.ofString(couponDis).toIntegerString());
        //商品活动优惠金额：有活动，金额大于0就是优惠金额，否则给-1
        String discountAmt = DecimalCalculator.ofString(getPromotionDiscount(merch)).toIntegerString();
        requestGoods.setPromotionDiscountAmt(discountAmt);

        //添加这个商品
        goods.add(requestGoods);
      }
      //为这个经销商添加众多商品
      params.setGoods(goods);
      //为满赠请求添加1~n的经销商
      list.add(params);
    }

    return list;
  }

  /**
   * 获取商品活动优惠
   *
   * @param merch 商品信息
   * @return String
   */
  private String getPromotionDiscount(MerchInfoModel merch) {
    String discountAmt = "0";
    // An empty activity type name counts as no activity.
    if (TextUtils.isEmpty(merch.getActivityTypeName())) {//没活动
      discountAmt = "0";
    } else {//有活动
      // For example, an activity with discount "0" gives "-1", and with discount "12" gives "12".
      if (DecimalCalculator.ofString(merch.getActivityDiffPrice()).compareTo("0") > 0) {//活动优惠大于0派发【优惠金额】
        discountAmt = merch.getActivityDiffPrice();
      } else {//有活动，但是优惠不大于0：给-1
        discountAmt = "-1";
      }
    }
    return discountAmt;
  }

  /**
   * 构造经销商优惠券界面需要的参数
   *
   * @param dealerId 经销商ID
   * @return 经销商优惠券界面包裹类。{@link CouponAllocator#isPayable(String)}为true时返回null。
   */
  public DealerCouponWrapper buildDealerCouponWrapper(String dealerId) {
    //检查这个商家是否满足支付门槛
    if (dealerCouponManager.isPayable(dealerId)) {
      //不满足支付门槛
      ToastHelper.getInstance().showToast(R.string.dl_settlement_beyond_payratio);
      // When isPayable returns true, a toast is shown and null is returned, so callers must check
      // for null.
      return null;
    } else {
      // The wrapper carries the dealer's selected coupons, product data, order ID and maximum
      // deductible amount.
      DealerCouponWrapper wrapper = new DealerCouponWrapper();//经销商优惠券：信封数据
      wrapper.setDealerId(dealerId);//经销商ID

      //选择的经销商信封【被勾选过的经销商优惠券列表】
      wrapper.setSelectDealerEnvelopList(getDealerEnvelopList(dealerId));
      //此经销商的所有商品信息
      wrapper.setMerchList(dealerCouponManager.getMerchData(dealerId));
      //订单结算表ID
      wrapper.setOrderSettlementInitId(orderSettlementInitId);
      //最大可抵扣金额
      wrapper.setMaxCanDeduct(dealerCouponManager.getDeductibleAmount(dealerId).toPlainString());
      return wrapper;
    }
  }

  /**
   * 获取对应经销商的优惠券列表
   *
   * @param dealerId 经销商ID
   * @return 经销商优惠券List
   */
  public List<DealerCouponDto> getDealerEnvelopList(String dealerId) {
    return dealerCouponManager.getCoupons(dealerId);
  }

  /**
   * 获得三方优惠券需要的包裹类。
   *
   * @return 正常返回数据。若应付总和不大于0，返回null，并toast提示。
   */
  public DalvivikCouponWrapper buildDalvivikCouponWrapper() {
    BigDecimal total = getPayableTotal();
    // A payable total of zero or less gives null after the toast.
    if (DecimalCalculator.of(total).compareTo(0) != 1) {//应付总和不大于0，返回null，并且toast提示
      ToastHelper.getInstance().showToast(R.string.dl_settlement_beyond_payratio);
      return null;
    } else {
      // The maximum coupon count is parsed from the value stored at refresh time, so a non-numeric
      // value throws NumberFormatException.
      DalvivikCouponWrapper wrapper = new DalvivikCouponWrapper();
      //最大使用金额
      wrapper.setMaxUseAmt(total.toPlainString());
      //最大使用张数
      wrapper.setMaxUseCnt(Integer.parseInt(dlCouponManager.getDealerName()));
      //订单结算表ID
      wrapper.setOrderSettlementInitId(orderSettlementInitId);
      //之前选择的三方优惠券
      wrapper.setLastEnvelopRecords(getLastEnvelopRecords());
      return wrapper;
    }
  }

  /**
   * 获取第三方优惠券列表
   */
  public List<CouponDto> getLastEnvelopRecords() {
    // These are the third-party coupons currently held by the selection.
    return dlCouponManager.getCoupons();
  }

  /**
   * 根据商品ID获取选择的经销商福利
   *
   * @param merchId 商品ID
   * @return 选择的福利
   */
  public DealerBenefitEntity getSelectedBenefit(String merchId) {
    // Gives the benefit the registry holds for the product ID.
    return dealerBenefitManager.getBenefit(merchId);
  }

  /**
   * 根据经销商ID获取计入总和的商家福返
   *
   * @param dealerId 经销商ID
   * @return 福返实体
   */
  public FullbackQueryRes.FullbackEntity getFullbackEntity(String dealerId) {
    // Null for dealers not counted in the full-back total, including those shown struck through.
    return fullbackMap.get(dealerId);
  }

  /**
   * 实付金额的回调
   */
  public interface FactPayListener {
    /**
     * Called on every totals refresh that has a listener set, with the model's payment amount
     * string.
     */
    void onFactPayAmount(String factPayAmt);
  }

}
