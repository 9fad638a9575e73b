/*
 * Adapter for the order list. Each item picks its view type through MyOrdersItemFactory; that
 * value is a layout resource, which createHolder inflates and the factory wraps in a holder.
 * Tapping a row starts OrderDetailActivity for a result. When a function button reports a
 * selection, the adapter refetches that one order and copies the fresh status and function fields
 * into the beans it already holds for that order number, then redraws. Rows therefore keep their
 * objects and positions.
 */
package cn.com.dalnofen.dalvivik.oc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.VisitableWrapper;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.oc.activity.OrderDetailActivity;
import cn.com.dalnofen.dalvivik.oc.callback.OrderFuncCallback;
import cn.com.dalnofen.dalvivik.oc.entity.bean.BaseHolderBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderDataBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderStatusBean;
import cn.com.dalnofen.dalvivik.oc.factory.MyOrdersItemFactory;
import cn.com.dalnofen.dalvivik.oc.factory.MyOrdersItemFactoryImpl;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderListReq;
import cn.com.dalnofen.dalvivik.oc.net.provider.OrderApiProvider;
import cn.com.dalnofen.dalvivik.oc.utils.OrderListConverter;
import cn.com.dalnofen.dalvivik.oc.utils.OrderListItem;

import java.util.List;

public class OrderListAdapter extends BaseListAdapter implements OrderFuncCallback {

    //打开详情
    public static final int REQUEST_CODE_DETAIL = 666;

    /**
     * Size of the array that findBeansByOrderNo fills: the first two beans of an order that are
     * not OrderDataBean.
     */
    private static final int ORDER_TYPE = 2;
    private final MyOrdersItemFactory viewHolderFactory = new MyOrdersItemFactoryImpl();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((BaseViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Passing this lets the holders report button selections back to onFuncSelected.
        return viewHolderFactory.createViewHolder(viewType, view, this);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        OrderListItem item = (OrderListItem) getItem(position);

        holder.bindData(item);

        // A fresh listener on every bind means a recycled holder opens the item bound now, not an
        // earlier one.
        holder.itemView.setOnClickListener(new OrderDetailClickListener(item));

    }


    /**
     * The view's context must be an Activity, or the cast throws. The detail screen receives the
     * order through the "small_order" extra.
     */
    static final void openOrderDetail(OrderListItem item, View view) {
        Intent intent = new Intent(view.getContext(), OrderDetailActivity.class);
        intent.putExtra("small_order", item.getImpOrderNo());
        ((Activity) view.getContext()).startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    @Override
    public int getItemViewType(int position) {
        TypeResolver resolver = (TypeResolver) getItem(position);
        // The returned type is the layout id that createHolder inflates for this position.
        return resolver.type(viewHolderFactory);
    }

    @Override
    public void onFuncSelected(OrderFuncBean bean, int clickType, int position) {
        // An empty list holds no beans to update, so no request is sent.
        if (getItemCount() == 0) {
            return;
        }
        loadOrderList(bean.getImpOrderNo());
    }

    /**
     * Requests page 1 with up to 10 rows, status "0" and the given orderNo, then updates only the
     * rows of that order.
     */
    public void loadOrderList(@NonNull final String orderNo) {
        OrderListReq productReq = new OrderListReq();
        productReq.setToken(OrderApiProvider.getInstance().getToken());
        productReq.setOrderStatus("0");
        productReq.setPage(1);
        productReq.setRows(10);
        productReq.setOrderNo(orderNo);
        RxTransformers.applySchedulers(OrderApiProvider.getInstance().getApi().getTerminalOrderList(productReq)
                .compose(RxTransformers.mapErrors())
                .map(result -> {
                    VisitableWrapper<TypeResolver> item = new VisitableWrapper<>();
                    // A null result, or any success code other than "0", becomes a wrapper with
                    // success "1" and no data list.
                    if (result == null || !TextUtils.equals(result.getSuccess(), "0")) {
                        item.setSuccess("1");
                        return item;
                    }
                    item.setSuccess(result.getSuccess());
                    List<TypeResolver> resolvers = OrderListConverter.buildItems(result);
                    item.setDatas(resolvers);
                    return item;
                })).subscribe(new ResultObserver<VisitableWrapper<TypeResolver>>() {
            @Override
            protected void onExpectedResult(VisitableWrapper<TypeResolver> value) {
                // For each fetched bean of this order, the old bean of the same class is found and
                // updated in place. Beans of other orders are skipped.
                List<TypeResolver> bases = value.getDatas();
                BaseHolderBean target;
                for (int i = 0; i < bases.size(); i++) {
                    target = (BaseHolderBean) bases.get(i);
                    if (!TextUtils.equals(target.getOrderNo(), orderNo)) {
                        continue;
                    }
                    // Looked up again for each matching bean. Slots stay null when the list holds
                    // fewer than two such beans.
                    BaseHolderBean[] beans = findBeansByOrderNo(orderNo);
                    if (target instanceof OrderStatusBean) {
                        OrderStatusBean old = null;
                        OrderStatusBean newItem = (OrderStatusBean) target;
                        for (int j = 0; j < beans.length; j++) {
                            if (beans[j] != null && beans[j] instanceof OrderStatusBean) {
                                old = (OrderStatusBean) beans[j];
                                break;
                            }
                        }
                        // copyStatus does nothing when no old status bean was found; copyFunc does
                        // the same below.
                        copyStatus(old, newItem);
                    } else if (target instanceof OrderFuncBean) {
                        OrderFuncBean old = null;
                        OrderFuncBean newItem = (OrderFuncBean) target;
                        for (int j = 0; j < beans.length; j++) {
                            if (beans[j] != null && beans[j] instanceof OrderFuncBean) {
                                old = (OrderFuncBean) beans[j];
                                break;
                            }
                        }
                        copyFunc(old, newItem);
                    }
                }
                // Redraws the whole list, even when nothing was copied.
                notifyDataSetChanged();
            }

            @Override
            protected void onUnexpectedResult(VisitableWrapper<TypeResolver> value) {
                // no op
            }
        });
    }

    /**
     * Overwrites the held status bean's fields with the server's values. The bean object stays the
     * same, so its row and position do not change.
     */
    private void copyStatus(OrderStatusBean old, OrderStatusBean newItem) {
        if (old == null || newItem == null) {
            return;
        }
        old.setOrderStatus(newItem.getOrderStatus());
        old.setCancelStatus(newItem.getCancelStatus());
        old.setErrorStatus(newItem.getErrorStatus());
        old.setReceiveStatus(newItem.getReceiveStatus());
        old.setPayStatus2Middle(newItem.getPayStatus2Middle());
        old.setPayWay(newItem.getPayWay());
        old.setButtomList(newItem.getButtomList());
        old.setGoodsLength(newItem.getGoodsLength());
        old.setPayType(newItem.getPayType());
    }

    /**
     * The same in-place update for the function bean: total price, item count, the two flags,
     * status and button list.
     */
    private void copyFunc(OrderFuncBean old, OrderFuncBean newItem) {
        if (old == null || newItem == null) {
            return;
        }
        old.setTotalPrice(newItem.getTotalPrice());
        old.setOrderMerchCount(newItem.getOrderMerchCount());
        old.setSupplyYjfFlag(newItem.isSupplyYjfFlag());
        old.setPayingStatus(newItem.isPayingStatus());
        old.setOrderStatus(newItem.getOrderStatus());
        old.setButtomList(newItem.getButtomList());
    }

    /**
     * Walks items in order and keeps the first ORDER_TYPE beans of orderNo that are not
     * OrderDataBean. For an order laid out as data, status and function rows, it returns [status,
     * function]; unfilled slots stay null.
     */
    private BaseHolderBean[] findBeansByOrderNo(String orderNo) {
        BaseHolderBean[] beans = new BaseHolderBean[ORDER_TYPE];
        int i = 0;
        for (BaseHolderBean bean : (List<BaseHolderBean>) items) {
            if (!TextUtils.equals(bean.getOrderNo(), orderNo)) {
                continue;
            }
            if (bean instanceof OrderDataBean) {
                continue;
            }
            beans[i] = bean;
            i++;

            if (i == ORDER_TYPE) {
                break;
            }
        }
        return beans;
    }

}
