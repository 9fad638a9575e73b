/*
 * Renders the settlement header (receiver, address, invoice title and payment method) from a
 * SettlementHeaderInfoModel, and turns taps on its rows into settlement events. initViews looks up
 * the text views and wires the receiver, invoice and payment rows to this holder's onClick.
 * onClick then sends the matching event type, with the bound item, to the listener. renderHeader
 * also writes the displayed payment label back into the bound item.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventListener;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventType;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.SettlementHeaderInfoModel;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 结算页头部视图ViewHolder
 */
public class SettlementHeaderViewHolder extends SettlementViewHolder implements View.OnClickListener {

    /**
     * 发票抬头类型：抬头类型
     */
    private static final String INVOICE_HEADER_TYPE = "N011";
    /**
     * 发票抬头类型：新增类型
     */
    private static final String INVOICE_ADD_TYPE = "N012";

    /**
     * 收货人
     */
    private TextView deliverPerson;

    /**
     * 收货人手机号
     */
    private TextView deliverMobile;

    /**
     * 收货人详细地址
     */
    private TextView addressDetail;

    /**
     * 发票抬头
     */
    private TextView invoiceHeader;

    /**
     * 支付方式
     */
    private TextView payWay;

    /**
     * 事件监听器
     */
    private SettlementEventListener listener;

    /**
     * 构造函数
     *
     * @param itemView 呈现的视图
     */
    public SettlementHeaderViewHolder(View itemView, SettlementEventListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void bindData(TypeResolver entity) {
        SettlementHeaderInfoModel model = (SettlementHeaderInfoModel) entity;
        renderHeader(model);
    }

    /**
     * 渲染收货人信息
     *
     * @param model 收货人信息
     */
    public void renderHeader(SettlementHeaderInfoModel model) {
        //收货人
        deliverPerson.setText(model.getDeliverPerson());
        //联系方式
        deliverMobile.setText(model.getDeliverMobile());
        //收货地址
        if (!TextUtils.isEmpty(model.getAddressDetail())) {
            // The text colour follows the branch: the secondary colour for a real address and the
            // primary colour for the not-set prompt, so a recycled view never keeps the wrong
            // colour.
            addressDetail.setText(model.getAddressDetail());
            addressDetail.setTextColor(getResources().getColor(R.color.text_secondary));
        } else {
            addressDetail.setTextColor(getResources().getColor(R.color.color_primary));
            addressDetail.setText(R.string.order_none_address_not_set);
        }

        //发票抬头
        if (!TextUtils.isEmpty(model.getInvoiceType())) {
            // N011 shows the stored header, or a null-header fallback when it is empty; N012 shows
            // the add-invoice prompt. Any other non-empty type leaves the previous text in place.
            if (INVOICE_HEADER_TYPE.equals(model.getInvoiceType())) {
                if (!TextUtils.isEmpty(model.getInvoiceHeader())) {
                    invoiceHeader.setText(model.getInvoiceHeader());
                } else {
                    invoiceHeader.setText(R.string.invoice_header_null);
                }

            } else if (INVOICE_ADD_TYPE.equals(model.getInvoiceType())) {
                invoiceHeader.setText(R.string.add_invoice);
            }

        } else {
            // An empty invoice type means there is no invoice data at all, so a no-data label is
            // shown.
            invoiceHeader.setText(R.string.invoice_nodata_label);
        }

        //付款方式
        switch (model.getPayType()) {
            // A switch on a String throws NullPointerException when getPayType returns null, so
            // the model must carry a type. Unknown types fall through to default and leave the
            // label unchanged.
            case "2": {
                // Each case also stores the same label on the bound item through
                // setPaymentContent, so later readers of that model see the text being displayed.
                // The item is cast from the inherited field, not taken from the parameter.
                payWay.setText(getContext().getString(R.string.pay_arrive));
                ((SettlementHeaderInfoModel) item).setPaymentContent(getContext().getString(R.string.pay_arrive));
                break;
            }
            case "1": {
                payWay.setText(getContext().getString(R.string.pay_online));
                ((SettlementHeaderInfoModel) item).setPaymentContent(getContext().getString(R.string.pay_online));
                break;
            }
            case "3": {
                payWay.setText(getContext().getString(R.string.pay_online_arrive));
                ((SettlementHeaderInfoModel) item).setPaymentContent(getContext().getString(R.string.pay_online_arrive));
                break;
            }
            default:
                break;
        }
    }


    /**
     * 绑定视图
     *
     * @param itemView 展示视图
     */
    @Override
    protected void initViews(View itemView) {
        deliverPerson = (TextView) itemView.findViewById(R.id.tv_deliver_person);
        deliverMobile = (TextView) itemView.findViewById(R.id.tv_deliver_mobile);
        addressDetail = (TextView) itemView.findViewById(R.id.tv_detail_address);
        invoiceHeader = (TextView) itemView.findViewById(R.id.tv_invoice_header);
        payWay = (TextView) itemView.findViewById(R.id.tv_pay_way);

        // All three rows share this holder as their listener, and onClick tells them apart by view
        // id.
        itemView.findViewById(R.id.ll_receive_info).setOnClickListener(this);
        itemView.findViewById(R.id.ll_invoice_msg).setOnClickListener(this);
        itemView.findViewById(R.id.ll_pay_way).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Each row maps to exactly one event type and sends the inherited bound item, not the
        // model last passed to renderHeader.
        if (id == R.id.ll_receive_info) {
            listener.onEvent(SettlementEventType.UserAddress, item);
        } else if (id == R.id.ll_invoice_msg) {
            listener.onEvent(SettlementEventType.UseInvoice, item);
        } else if (id == R.id.ll_pay_way) {
            listener.onEvent(SettlementEventType.PayWay, item);
        }
    }
}
