/*
 * Turns one settlement response into a single flat, ordered list of row models for a list view,
 * wrapped in a VisitableWrapper marked with success "0". The order is a header row first, then for
 * each dealer a dealer row, that dealer's product rows activity by activity, and a delivery and
 * payment row, and finally one price summary row. Each row is filled by its own convert. The
 * summary takes its pay type from the header, so the header has to be converted first.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.model;

import cn.com.dalnofen.dalvivik.baselib.entity.wrap.VisitableWrapper;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SettlementInfoRes;

import java.util.ArrayList;
import java.util.List;

public class ModelFlattenUtil {


    public static VisitableWrapper<TypeResolver> flattening(SettlementInfoRes httpModel) {
        VisitableWrapper<TypeResolver> flattenWrapper = new VisitableWrapper<>();
        List<TypeResolver> models = new ArrayList<>();

        SettlementHeaderInfoModel headerInfoModel = new SettlementHeaderInfoModel();
        headerInfoModel.convert(httpModel);
        models.add(headerInfoModel);

        // The dealer list, each dealer's activity list and each activity's product list are
        // iterated directly, so none of them may be null.
        for(SettlementInfoRes.DealerBean dealerBean : httpModel.getSettlementInfoModel()) {
            //经销商信息
            DealerInfoModel dealerInfoModel = new DealerInfoModel();
            dealerInfoModel.convert(dealerBean);
            models.add(dealerInfoModel);
            for(SettlementInfoRes.DealerBean.ActivityListBean activityListBean : dealerBean.getActivityList()) {
                //商品信息
                String activityTypeName = activityListBean.getActivityTypeName();
                List<SettlementInfoRes.DealerBean.ActivityListBean.MerchListBean> merchListBeans = activityListBean.getMerchList();
                for(int i = 0; i < merchListBeans.size(); i++) {
                    MerchInfoModel merchInfoModel = new MerchInfoModel();
                    merchInfoModel.convert(merchListBeans.get(i));
                    merchInfoModel.setDealerId(dealerBean.getDealerId());
                    // The first product in a group gets the title and the last one gets the
                    // divider. With three products, index 0 gets the title and index 2 the
                    // divider; a single product gets both, and an empty list adds no rows.
                    if(i == 0){
                        merchInfoModel.setActivityTypeName(activityTypeName);
                    }
                    if(i == merchListBeans.size() - 1){
                        merchInfoModel.setShowGroupDivider(true);
                    }
                    models.add(merchInfoModel);
                }
            }
            //配送方式支付方式
            DealerPWModel dealerPWModel = new DealerPWModel();
            dealerPWModel.convert(dealerBean);
            dealerPWModel.setOrderSettlementInitId(httpModel.getOrderSettlementInitId());
            models.add(dealerPWModel);
        }
        //订单价格汇总
        PriceGatherModel priceGatherModel = new PriceGatherModel();
        priceGatherModel.convert(httpModel);
        // Reuses the pay type the header derived from all dealers instead of deriving it again.
        priceGatherModel.setPayType(headerInfoModel.getPayType());
        models.add(priceGatherModel);

        flattenWrapper.setDatas(models);
        flattenWrapper.setSuccess("0");
        return flattenWrapper;
    }

}
