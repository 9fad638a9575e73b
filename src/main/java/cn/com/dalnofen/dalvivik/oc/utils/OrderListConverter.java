/*
 * Flattens an order-list response into the rows of a multi-type recycler list. For each payment
 * order it emits an OrderStatusBean header, then one OrderDataBean per merchandise entry, then an
 * OrderFuncBean footer. The header and footer each copy the order's status fields, button flags
 * and goods count, so the adapter can render each block from its own row. isPaying derives the
 * footer's paying flag from the middle pay-status code.
 */
package cn.com.dalnofen.dalvivik.oc.utils;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderDataBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderStatusBean;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderListRes;

import java.util.ArrayList;
import java.util.List;

public class OrderListConverter {

    /**
     * Returns an empty list when the payment order list is null; the response itself and each
     * order's merchandise list must be non-null. For example, two orders with three items and one
     * item give 5 + 3 = 8 rows.
     */
    public static List<TypeResolver> buildItems(OrderListRes mOrderListRes) {
        List<TypeResolver> mList = new ArrayList<TypeResolver>();
        if (mOrderListRes.getPaymentOrderList() == null) return mList;
        // These locals are reassigned for every payment order and read by both that order's header
        // and its footer.
        String paymentNo;
        int length;
        String payType;
        String paySatus2MiddleCode;
        boolean payingStatus;
        for (OrderListRes.PaymentOrderListBean mPaymentOrderListBean : mOrderListRes.getPaymentOrderList()) {
            paySatus2MiddleCode = mPaymentOrderListBean.getPayStatus2Middle();
            payingStatus=isPaying(paySatus2MiddleCode);
            payType=mPaymentOrderListBean.getPayType();
            paymentNo = mPaymentOrderListBean.getPaymentNo();
            // The merchandise count becomes goodsLength on both the header and the footer.
            length = mPaymentOrderListBean.getMerchList().size();
            OrderStatusBean mOrderStatusBean = new OrderStatusBean();
            mOrderStatusBean.setCancelStatus(mPaymentOrderListBean.getCancelStatus());
            mOrderStatusBean.setErrorStatus(mPaymentOrderListBean.getErrorStatus());
            mOrderStatusBean.setOrderNo(mPaymentOrderListBean.getOrderNo());
            mOrderStatusBean.setOrderStatus(mPaymentOrderListBean.getOrderStatus());
            mOrderStatusBean.setPaymentNo(mPaymentOrderListBean.getPaymentNo());
            mOrderStatusBean.setReceiveStatus(mPaymentOrderListBean.getReceiveStatus());
            mOrderStatusBean.setPayStatus2Middle(paySatus2MiddleCode);
            mOrderStatusBean.setPayWay(mPaymentOrderListBean.getPayWay());
            mOrderStatusBean.setButtomList(mPaymentOrderListBean.getButtomList());
            mOrderStatusBean.setPayType(payType);
            mOrderStatusBean.setGoodsLength(length);
            mOrderStatusBean.setIsFullBack(mPaymentOrderListBean.getIsFullBack());

            // The header is added before the item rows, so each block reads header, items, footer
            // in list order.
            mList.add(mOrderStatusBean);
            for (OrderListRes.PaymentOrderListBean.MerchListBean mMerchListBean : mPaymentOrderListBean.getMerchList()) {
                OrderDataBean mOrderDataBean = new OrderDataBean();
                mOrderDataBean.setCostPrice(mMerchListBean.getCostPrice());
                mOrderDataBean.setMerchBarCode(mMerchListBean.getMerchBarCode());
                mOrderDataBean.setMerchCount(mMerchListBean.getMerchCount());
                mOrderDataBean.setMerchName(mMerchListBean.getMerchName());
                mOrderDataBean.setPicUrl(mMerchListBean.getPicUrl());
                mOrderDataBean.setUnitPrice(mMerchListBean.getUnitPrice());
                // The order number comes from the parent payment order, not from the merchandise
                // entry.
                mOrderDataBean.setOrderNo(mPaymentOrderListBean.getOrderNo());
                mOrderDataBean.setPromotionType(mMerchListBean.getPromotionType());
                mOrderDataBean.setAveragePrice(mMerchListBean.getAveragePrice());
                mList.add(mOrderDataBean);
            }
            OrderFuncBean mOrderFuncBean = new OrderFuncBean();
            mOrderFuncBean.setOrderStatus(mPaymentOrderListBean.getOrderStatus());
            mOrderFuncBean.setButtomList(mPaymentOrderListBean.getButtomList());
            mOrderFuncBean.setOrderMerchCount(mPaymentOrderListBean.getPaymentOrderMerchCount());
            mOrderFuncBean.setTotalPrice(mPaymentOrderListBean.getPaymentOrderTotalPrice());
            // The paying flag is set only on the footer, not on the header.
            mOrderFuncBean.setPayingStatus(payingStatus);
            mOrderFuncBean.setPaymentNo(paymentNo);
            mOrderFuncBean.setPayType(payType);
            mOrderFuncBean.setPayWay(mPaymentOrderListBean.getPayWay());
            mOrderFuncBean.setOrderNo(mPaymentOrderListBean.getOrderNo());
            mOrderFuncBean.setGoodsLength(length);
            mList.add(mOrderFuncBean);
        }
        return mList;
    }

    /**
     * True only when the code is exactly "P012"; null, empty or any other code gives false.
     */
    private static boolean isPaying(String paySatus2MiddleCode){
        return !TextUtils.isEmpty(paySatus2MiddleCode) && "P012".equals(paySatus2MiddleCode);
    }

}
