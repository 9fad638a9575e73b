/*
 * Response carrying the full detail of one order as a single OrderDetailBean, which holds the
 * order's identity, buyer and seller, payment, status codes, amounts, invoice, delivery address,
 * sales contacts, gifts, activities and a rebate record. The bean is a tree of static nested
 * classes, each with plain fields and accessors and no logic. Nothing is computed, checked or
 * copied, so a value reads back exactly as it was set, and every object field is null until set.
 * Amounts, counts, times and status codes are all Strings, so any arithmetic, date handling or
 * comparison is the caller's job.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * The outer response adds only the orderDetail field to BaseRes. getOrderDetail returns null until
 * setOrderDetail runs, so callers must check it before reaching into the bean.
 */
public class OrderDetailRes extends BaseRes {

    /**
     * 订单详情信息
     */
    private OrderDetailBean orderDetail;

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }


    /**
     * OrderDetailBean is Serializable, and every bean type it refers to implements Serializable
     * too, so the whole tree can go through Java serialization as long as the List objects it
     * holds are serializable. No serialVersionUID is declared, so adding, removing or retyping a
     * field changes the default one, and forms serialized earlier stop loading.
     */
    public static class OrderDetailBean implements Serializable{

        /**
         * 厂商单品总优惠金额
         */
        private String merchDiscountAmount;

        /**
         * 是否线下支付
         */
        private boolean payOfflineFlag;

        /**
         * 订单状态1可用、2不可用
         */
        private String orderDataFlag;
        /**
         * 拒绝退单原因
         */
        private String cancelReason;
        /**
         * 订单标识
         */
        private String orderId;
        /**
         * 订单编号
         */
        private String orderNo;
        /**
         * 支付流水编号
         */
        private String paymentNo;
        /**
         * 商家标识
         */
        private String sellerId;
        /**
         * 商家名称
         */
        private String sellerName;
        /**
         * 下单时间
         * （格式：yyyy-MM-dd HH:mm:SS）
         */
        private String placeOrderTime;
        /**
         * 批发商标识
         */
        private String buyerId;
        /**
         * 批发商名称
         */
        private String buyerName;

        /**
         * 支付方式：
         * 0、全额支付
         * 1、拆分支付
         * （支付完全款状态为已支付）
         */
        private String payType;

        /**
         * 支付方式流水时间列表
         */
        private List<PayTimeListBean> payTimeList;

        /**
         * 支付时间
         * （格式：yyyy-MM-dd HH:mm:SS）
         */
        private String payTime;

        /**
         * 流水记录
         */
        private List<LogBean> log;

        /**
         * 支付渠道
         */
        private String payChannel;
        /**
         * 取消状态 1=取消   2 申请取消
         */
        private String cancelStatus;
        /**
         * 错发状态 1 = 错发  2 申请错发
         */
        private String errorStatus;
        /**
         * 订单状态1、待付款；2、待发货；3、待收货；4、已收货；5、已取消；6、已撤销；9、售后中
         */
        private String orderStatus;
        /**
         * 收货状态 1=退货,2=收够货,3=不退货
         */
        private String receiveStatus;
        /**
         * 厂商赠送的赠品
         */
        private List<String> giftInfo;

        /**
         * 备注
         */
        private String comment;
        /**
         * 订单商品总金额(单品总返利金额  批发商品总金额+赠送批发商品返利总金额)
         */
        private String totalPrice;
        /**
         * 商品数量
         */
        private String orderMerchCount;
        /**
         * 是否使用批发优惠券：
         * 0 未使用
         * 1 已使用
         */
        private String isUseCoupon;
        /**
         * 批发优惠券使用金额
         */
        private String couponFeeCount;
        /**
         * 单品总金额
         */
        private String totalMerchAmt;
        /**
         * 优惠总金额
         */
        private String totalDiscountAmt;
        /**
         * 订单金额
         */
        private String totalDiscountOrderAmt;
        /**
         * 订单优惠金额(订单优惠金额不包括返利)
         */
        private String orderDiscountAmount;
        /**
         * 经销商使用的批发商优惠券的优惠券使用
         */
        private String dealerBenefitUseAmt;
        /**
         * 经销商使用的批发商优惠券的优惠券使用金额
         */
        private String dealerCouponUseAmt;
        /**
         * 优惠金额
         */
        private String couponUseAmt;

        /**
         * 商品信息列表
         */
        @Deprecated
        private List<MerchListBean> merchList;

        /**
         * 活动列表
         */
        private List<ActivityListBean> activityList;

        /**
         * 发票
         */
        private InvoiceBean invoice;
        /**
         * 收货地址
         */
        private DeliverAddressBean deliverAddress;
        /**
         * button 取消按钮信息 ，商家审核订单按钮信息
         */
        private String buttomList;
        /**
         * 是否拆单 Y---是 N---否
         */
        private String separateOrderFlag;

        /**
         * 业务员信息
         */
        private List<SalesManIdListBean> salesManIdList;

        /**
         * 满返单据信息
         */
        private FullBackObjBean fullBackObj;

        /**
         * merchDiscountAmount is a String as set. This class neither parses it nor ties it to the
         * other discount fields, so any total built from them is computed by the caller.
         */
        public String getMerchDiscountAmount() {
            return merchDiscountAmount;
        }

        public void setMerchDiscountAmount(String merchDiscountAmount) {
            this.merchDiscountAmount = merchDiscountAmount;
        }

        /**
         * payOfflineFlag is the only primitive field in the bean, so unlike the String flags it
         * can never be null and reads false when never set.
         */
        public boolean isPayOfflineFlag() {
            return payOfflineFlag;
        }

        public void setPayOfflineFlag(boolean payOfflineFlag) {
            this.payOfflineFlag = payOfflineFlag;
        }

        /**
         * orderDataFlag holds the text codes from its comment, so comparisons are made on the
         * String. For example, "1".equals(getOrderDataFlag()) also copes with null.
         */
        public String getOrderDataFlag() {
            return orderDataFlag;
        }

        public void setOrderDataFlag(String orderDataFlag) {
            this.orderDataFlag = orderDataFlag;
        }

        /**
         * 促销活动列表
         */
        @Deprecated
        private List<PromotionListBean> promotionList;

        @Deprecated
        public List<PromotionListBean> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<PromotionListBean> promotionList) {
            this.promotionList = promotionList;
        }

        /**
         * merchList at this level is deprecated, but MerchListBean is still used by
         * ActivityListBean.merchList, so the nested class must stay even if this field is removed.
         */
        @Deprecated
        public List<MerchListBean> getMerchList() {
            return merchList;
        }

        public void setMerchList(List<MerchListBean> merchList) {
            this.merchList = merchList;
        }

        /**
         * totalDiscountOrderAmt is stored independently of totalMerchAmt and totalDiscountAmt, and
         * nothing here checks it against them.
         */
        public String getTotalDiscountOrderAmt() {
            return totalDiscountOrderAmt;
        }

        public void setTotalDiscountOrderAmt(String totalDiscountOrderAmt) {
            this.totalDiscountOrderAmt = totalDiscountOrderAmt;
        }

        /**
         * cancelReason is only text; this class does not link whether it is set to the value of
         * cancelStatus.
         */
        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        /**
         * orderId and orderNo are two separate identifiers with no relation enforced here.
         * Requests such as OrderDetailReq take the orderNo.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * paymentNo is a single number, separate from the per-part separatePaymentNo values held
         * in the payTimeList entries.
         */
        public String getPaymentNo() {
            return paymentNo;
        }

        public void setPaymentNo(String paymentNo) {
            this.paymentNo = paymentNo;
        }

        /**
         * placeOrderTime and payTime are unparsed text in the pattern given in their comments, so
         * any date arithmetic needs parsing first.
         */
        public String getPlaceOrderTime() {
            return placeOrderTime;
        }

        public void setPlaceOrderTime(String placeOrderTime) {
            this.placeOrderTime = placeOrderTime;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        /**
         * buyerId and buyerName are set independently, so a name can be present with a null id, or
         * the other way round.
         */
        public String getBuyerId() {
            return buyerId;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        /**
         * payType is a text code compared as a String. Nothing in this class keeps it consistent
         * with payTime, payTimeList or separateOrderFlag, which are all set separately.
         */
        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        /**
         * payChannel has no codes documented here and is kept exactly as set.
         */
        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        /**
         * buttomList holds one String, not a List. This class does not split or interpret it, so
         * any structure inside it is handled by the caller.
         */
        public String getButtomList() {
            return buttomList;
        }

        public void setButtomList(String buttomList) {
            this.buttomList = buttomList;
        }

        /**
         * orderStatus, cancelStatus, errorStatus and receiveStatus are four separate text codes,
         * and nothing here derives one from another, so a screen must read each one it needs.
         * "5".equals(getOrderStatus()) matches the cancelled code listed above without risking a
         * null.
         */
        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Per its comment, cancelStatus tells a finished cancellation (1) from a requested one
         * (2); null only means no value was set.
         */
        public String getCancelStatus() {
            return cancelStatus;
        }

        public void setCancelStatus(String cancelStatus) {
            this.cancelStatus = cancelStatus;
        }

        public String getErrorStatus() {
            return errorStatus;
        }

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        /**
         * receiveStatus has its own codes, and per the comments the same digit means different
         * things in different fields. For example, 1 means return here but awaiting payment in
         * orderStatus.
         */
        public String getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(String receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        /**
         * totalPrice is stored as given. The sum described in its comment is not computed or
         * checked here, so changing any part amount does not update it.
         */
        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * orderMerchCount is a String too, so parse it before any arithmetic, and expect null if
         * it was never set.
         */
        public String getOrderMerchCount() {
            return orderMerchCount;
        }

        public void setOrderMerchCount(String orderMerchCount) {
            this.orderMerchCount = orderMerchCount;
        }

        /**
         * isUseCoupon uses "0" and "1" as text. couponFeeCount is stored separately and is not
         * cleared when isUseCoupon is "0".
         */
        public String getIsUseCoupon() {
            return isUseCoupon;
        }

        public void setIsUseCoupon(String isUseCoupon) {
            this.isUseCoupon = isUseCoupon;
        }

        public String getCouponFeeCount() {
            return couponFeeCount;
        }

        public void setCouponFeeCount(String couponFeeCount) {
            this.couponFeeCount = couponFeeCount;
        }

        /**
         * totalMerchAmt and totalDiscountAmt are independent Strings, and this class does no
         * subtraction between them.
         */
        public String getTotalMerchAmt() {
            return totalMerchAmt;
        }

        public void setTotalMerchAmt(String totalMerchAmt) {
            this.totalMerchAmt = totalMerchAmt;
        }

        public String getTotalDiscountAmt() {
            return totalDiscountAmt;
        }

        public void setTotalDiscountAmt(String totalDiscountAmt) {
            this.totalDiscountAmt = totalDiscountAmt;
        }

        /**
         * dealerBenefitUseAmt and dealerCouponUseAmt have near-identical comments but are separate
         * fields, so setting one never fills the other.
         */
        public String getDealerBenefitUseAmt() {
            return dealerBenefitUseAmt;
        }

        public void setDealerBenefitUseAmt(String dealerBenefitUseAmt) {
            this.dealerBenefitUseAmt = dealerBenefitUseAmt;
        }

        public String getDealerCouponUseAmt() {
            return dealerCouponUseAmt;
        }

        public void setDealerCouponUseAmt(String dealerCouponUseAmt) {
            this.dealerCouponUseAmt = dealerCouponUseAmt;
        }

        /**
         * couponUseAmt is another independent amount beside couponFeeCount and the dealer fields;
         * nothing here picks one of them over the others.
         */
        public String getCouponUseAmt() {
            return couponUseAmt;
        }

        public void setCouponUseAmt(String couponUseAmt) {
            this.couponUseAmt = couponUseAmt;
        }
        /**
         * Per its comment, orderDiscountAmount excludes rebates, but the class does not enforce
         * that and stores whatever text is set.
         */
        public String getOrderDiscountAmount() {
            return orderDiscountAmount;
        }

        public void setOrderDiscountAmount(String orderDiscountAmount) {
            this.orderDiscountAmount = orderDiscountAmount;
        }

        /**
         * invoice is a single InvoiceBean or null, so callers must check for null before reading
         * its fields.
         */
        public InvoiceBean getInvoice() {
            return invoice;
        }

        public void setInvoice(InvoiceBean invoice) {
            this.invoice = invoice;
        }

        /**
         * deliverAddress here is the whole DeliverAddressBean, which has its own deliverAddress
         * String field for the address text.
         */
        public DeliverAddressBean getDeliverAddress() {
            return deliverAddress;
        }

        public void setDeliverAddress(DeliverAddressBean deliverAddress) {
            this.deliverAddress = deliverAddress;
        }

        /**
         * separateOrderFlag uses "Y" and "N" as text, unlike the "0"/"1" codes elsewhere in this
         * bean, so compare it with "Y".equals(...).
         */
        public String getSeparateOrderFlag() {
            return separateOrderFlag;
        }

        public void setSeparateOrderFlag(String separateOrderFlag) {
            this.separateOrderFlag = separateOrderFlag;
        }

        /**
         * salesManIdList and the other List fields are stored and returned by reference with no
         * copy, so changes a caller makes to a returned list show in this bean.
         */
        public List<SalesManIdListBean> getSalesManIdList() {
            return salesManIdList;
        }

        public void setSalesManIdList(List<SalesManIdListBean> salesManIdList) {
            this.salesManIdList = salesManIdList;
        }


        /**
         * giftInfo is a list of plain Strings. The gift lists inside activities are kept
         * separately in ActivityListBean.rewardList.
         */
        public List<String> getGiftInfo() {
            return giftInfo;
        }

        public void setGiftInfo(List<String> giftInfo) {
            this.giftInfo = giftInfo;
        }

        /**
         * log entries keep the order of the list that was set; nothing here sorts them by
         * operationTime.
         */
        public List<LogBean> getLog() {
            return log;
        }

        public void setLog(List<LogBean> log) {
            this.log = log;
        }

        public List<PayTimeListBean> getPayTimeList() {
            return payTimeList;
        }

        public void setPayTimeList(List<PayTimeListBean> payTimeList) {
            this.payTimeList = payTimeList;
        }

        /**
         * fullBackObj is null when no rebate record was set, and its amount is a String like the
         * others.
         */
        public FullBackObjBean getFullBackObj() {
            return fullBackObj;
        }

        public void setFullBackObj(FullBackObjBean fullBackObj) {
            this.fullBackObj = fullBackObj;
        }

        /**
         * Each ActivityListBean groups a merchList and a rewardList under one activityId and
         * tagName.
         */
        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityListBean> activityList) {
            this.activityList = activityList;
        }

        /**
         * Invoice data as four Strings. invoiceType is a text code, so
         * "1".equals(getInvoiceType()) picks the ordinary-invoice case from its comment, and null
         * falls through.
         */
        public static class InvoiceBean implements Serializable{
            /**
             * 1 普通发票 0 增值发票
             */
            private String invoiceType;

            /**
             * 发票抬头
             */

            private String invoiceHeader;
            /**
             * 工作单位
             */

            private String companyName;
            /**
             * 纳税人登记号码
             */

            private String taxpayerRegistrationNumber;

            public String getInvoiceType() {
                return invoiceType;
            }

            public void setInvoiceType(String invoiceType) {
                this.invoiceType = invoiceType;
            }

            public String getInvoiceHeader() {
                return invoiceHeader;
            }

            public void setInvoiceHeader(String invoiceHeader) {
                this.invoiceHeader = invoiceHeader;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getTaxpayerRegistrationNumber() {
                return taxpayerRegistrationNumber;
            }

            public void setTaxpayerRegistrationNumber(String taxpayerRegistrationNumber) {
                this.taxpayerRegistrationNumber = taxpayerRegistrationNumber;
            }
        }

        /**
         * Delivery contact and address as three Strings, each null until set. No format is checked
         * on the mobile number.
         */
        public static class DeliverAddressBean implements Serializable{
            private String deliverPerson;
            private String deliverAddress;
            private String deliverMobile;

            public String getDeliverPerson() {
                return deliverPerson;
            }

            public void setDeliverPerson(String deliverPerson) {
                this.deliverPerson = deliverPerson;
            }

            public String getDeliverAddress() {
                return deliverAddress;
            }

            public void setDeliverAddress(String deliverAddress) {
                this.deliverAddress = deliverAddress;
            }

            public String getDeliverMobile() {
                return deliverMobile;
            }

            public void setDeliverMobile(String deliverMobile) {
                this.deliverMobile = deliverMobile;
            }
        }

        /**
         * One sales contact with a name and phone number. The bean holds a list of these, which
         * may be empty or null.
         */
        public static class SalesManIdListBean implements Serializable{
            private String salesManName;
            private String salesManTel;

            public String getSalesManName() {
                return salesManName;
            }

            public void setSalesManName(String salesManName) {
                this.salesManName = salesManName;
            }

            public String getSalesManTel() {
                return salesManTel;
            }

            public void setSalesManTel(String salesManTel) {
                this.salesManTel = salesManTel;
            }
        }

        /**
         * Deprecated along with promotionList, which is its only use in this file. reduceValue and
         * reduceType are separate Strings, and nothing here combines them.
         */
        @Deprecated
        public static class PromotionListBean implements Serializable{
            //商品名称
            private String merchName;
            //活动名称
            private String promotionType;
            //促销活动细节
            private String promotionDetail;
            /**
             * 减免值
             */

            private String reduceValue;
            /**
             * 减免类型
             */

            private String reduceType;

            public String getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(String promotionType) {
                this.promotionType = promotionType;
            }

            public String getPromotionDetail() {
                return promotionDetail;
            }

            public void setPromotionDetail(String promotionDetail) {
                this.promotionDetail = promotionDetail;
            }

            public String getReduceValue() {
                return reduceValue;
            }

            public void setReduceValue(String reduceValue) {
                this.reduceValue = reduceValue;
            }

            public String getReduceType() {
                return reduceType;
            }

            public void setReduceType(String reduceType) {
                this.reduceType = reduceType;
            }

            public String getMerchName() {
                return merchName;
            }

            public void setMerchName(String merchName) {
                this.merchName = merchName;
            }
        }

        /**
         * One history line for the order: a time string and a description, both stored as given.
         */
        public static class LogBean implements Serializable{
            /**
             * 操作时间
             */

            private String operationTime;
            /**
             * 描述
             */
            private String operationDesc;

            /**
             * operationTime is plain text; no parsing or time zone handling happens here.
             */
            public String getOperationTime() {
                return operationTime;
            }

            public void setOperationTime(String operationTime) {
                this.operationTime = operationTime;
            }

            public String getOperationDesc() {
                return operationDesc;
            }

            public void setOperationDesc(String operationDesc) {
                this.operationDesc = operationDesc;
            }
        }

        /**
         * One part of a split payment: its time, separate payment number and amount, all Strings.
         * CheckSeparateOrderListsRes.PaymentList has the same two separate-payment fields, but the
         * classes are distinct and not interchangeable.
         */
        public static class PayTimeListBean implements Serializable{
            /**
             * time is text for each payment part, and nothing orders the parts by it.
             */
            private String time;
            private String separatePaymentNo;
            private String separateOrderAmount;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getSeparatePaymentNo() {
                return separatePaymentNo;
            }

            public void setSeparatePaymentNo(String separatePaymentNo) {
                this.separatePaymentNo = separatePaymentNo;
            }

            public String getSeparateOrderAmount() {
                return separateOrderAmount;
            }

            public void setSeparateOrderAmount(String separateOrderAmount) {
                this.separateOrderAmount = separateOrderAmount;
            }
        }

        /**
         * Rebate record with an amount and a coupon number, both Strings. A null fullBackObj and a
         * bean with null fields are different cases a caller may see.
         */
        public static class FullBackObjBean implements Serializable {

            /**
             * 返点金额
             */
            private String couponAmt;
            /**
             * 返点券编号
             */
            private String couponNumber;

            public String getCouponAmt() {
                return couponAmt;
            }

            public void setCouponAmt(String couponAmt) {
                this.couponAmt = couponAmt;
            }

            public String getCouponNumber() {
                return couponNumber;
            }

            public void setCouponNumber(String couponNumber) {
                this.couponNumber = couponNumber;
            }
        }



        /**
         * One merchandise line, used both by the deprecated merchList and by
         * ActivityListBean.merchList. Counts and prices are Strings, and the class does not derive
         * averagePrice, promotionPrice or any total from unitPrice and the counts.
         */
        public static class MerchListBean implements Serializable{
            /**
             * 商品标识
             */

            private String merchId;
            /**
             * 商品名称
             */

            private String merchName;
            /**
             * 商品条形码
             */

            private String merchBarCode;
            /**
             * 商品量
             */

            private String merchCount;
            /**
             * 图片地址
             */

            private String picUrl;
            /**
             * 商品规格
             */

            private String merchSpec;
            /**
             * 成本价
             */

            private String costPrice;
            /**
             * 商品单价
             */
            private String unitPrice;

            /**
             * 活动商品数量
             */
            private String activityMerchCount;
            /**
             * The four promotion fields below have no comments. They are stored and returned as
             * set, with no link checked between them or to unitPrice.
             */
            private String promotionType;
            private String reduceValue;
            private String promotionPrice;
            private String promotionQuantity;
            /**
             * 在活动中的平均价格
             */
            private String averagePrice;

            public String getPromotionQuantity() {
                return promotionQuantity;
            }

            public void setPromotionQuantity(String promotionQuantity) {
                this.promotionQuantity = promotionQuantity;
            }

            public String getPromotionPrice() {
                return promotionPrice;
            }

            public void setPromotionPrice(String promotionPrice) {
                this.promotionPrice = promotionPrice;
            }

            public String getReduceValue() {
                return reduceValue;
            }

            public void setReduceValue(String reduceValue) {
                this.reduceValue = reduceValue;
            }

            public String getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(String promotionType) {
                this.promotionType = promotionType;
            }

            public String getMerchId() {
                return merchId;
            }

            public void setMerchId(String merchId) {
                this.merchId = merchId;
            }

            public String getMerchName() {
                return merchName;
            }

            public void setMerchName(String merchName) {
                this.merchName = merchName;
            }

            public String getMerchBarCode() {
                return merchBarCode;
            }

            public void setMerchBarCode(String merchBarCode) {
                this.merchBarCode = merchBarCode;
            }

            public String getMerchCount() {
                return merchCount;
            }

            public void setMerchCount(String merchCount) {
                this.merchCount = merchCount;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getMerchSpec() {
                return merchSpec;
            }

            public void setMerchSpec(String merchSpec) {
                this.merchSpec = merchSpec;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public void setCostPrice(String costPrice) {
                this.costPrice = costPrice;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(String unitPrice) {
                this.unitPrice = unitPrice;
            }

            public String getActivityMerchCount() {
                return activityMerchCount;
            }

            public void setActivityMerchCount(String activityMerchCount) {
                this.activityMerchCount = activityMerchCount;
            }

            /**
             * averagePrice is stored, not computed, so changing unitPrice or the counts leaves it
             * unchanged.
             */
            public String getAveragePrice() {
                return averagePrice;
            }

            public void setAveragePrice(String averagePrice) {
                this.averagePrice = averagePrice;
            }
        }

        /**
         * One activity with its tag, reward list and merchandise list. Both lists are held by
         * reference and may each be null independently.
         */
        public static class ActivityListBean implements Serializable{

            /**
             * 活动标识
             */
            private String activityId;

            /**
             * 标签
             */
            private String tagName;

            /**
             * 赠品列表
             */
            private List<RewardListBean> rewardList;

            /**
             * 商品列表
             */
            private List<MerchListBean> merchList;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public List<RewardListBean> getRewardList() {
                return rewardList;
            }

            public void setRewardList(List<RewardListBean> rewardList) {
                this.rewardList = rewardList;
            }

            /**
             * This merchList is not deprecated, unlike the field of the same name on
             * OrderDetailBean.
             */
            public List<MerchListBean> getMerchList() {
                return merchList;
            }

            public void setMerchList(List<MerchListBean> merchList) {
                this.merchList = merchList;
            }

            /**
             * One reward inside an activity, as an info text and a type code, both Strings.
             * Because it is nested, code outside refers to it as ActivityListBean.RewardListBean.
             */
            public static class RewardListBean implements Serializable{
                /**
                 * 赠品信息
                 */
                private String rewardInfo;
                /**
                 * 赠品类型
                 */
                private String rewardType;

                public String getRewardType() {
                    return rewardType;
                }

                public void setRewardType(String rewardType) {
                    this.rewardType = rewardType;
                }

                public String getRewardInfo() {
                    return rewardInfo;
                }

                public void setRewardInfo(String rewardInfo) {
                    this.rewardInfo = rewardInfo;
                }
            }
        }
    }
}
