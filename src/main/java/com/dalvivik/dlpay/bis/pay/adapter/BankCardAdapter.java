/*
 * Lists a user's bound bank cards in a RecyclerView in one of two modes fixed at construction. In
 * select mode each card row is tappable and hands a BankCardDto, filled from the card plus the
 * adapter's order number and amount, to OnBankCardClickListener. Otherwise rows are swipeable, a
 * trailing footer row shows an unbind tip, and the delete action asks for confirmation before
 * sending an unbind request through PayApiProvider. On success the card is removed from cardList
 * and the list is redrawn. Cards arrive through setCardList, and logo URLs are built from the
 * prefix passed to setPicUrlPrefix.
 */
package com.dalvivik.dlpay.bis.pay.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.base.image.ImageLoaderHolder;
import com.dalvivik.dlpay.base.net.ResponseSubscriber;
import com.dalvivik.dlpay.base.net.RxTransformers;
import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.dlpay.base.view.SwipeItemLayout;
import com.dalvivik.dlpay.base.view.style.StyleView;
import com.dalvivik.dlpay.bis.net.PayApiProvider;
import com.dalvivik.dlpay.bis.net.domain.req.UnbindBankCardReq;
import com.dalvivik.dlpay.bis.net.domain.res.BindBankCardListRes;
import com.dalvivik.dlpay.bis.pay.constants.PayConstants;
import com.dalvivik.dlpay.bis.pay.entity.dto.BankCardDto;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_FOOTER is used only outside select mode, and only for the last position.
     */
    private static final int TYPE_CARD = 0;
    private static final int TYPE_FOOTER = 1;

    protected List<BindBankCardListRes.CardListBean> cardList = new ArrayList<>();
    private String picUrlPrefix;//银行卡前缀
    private static final String IMAGE_SUFFIX = ".png";//图片后缀
    private OnBankCardClickListener listener;
    private boolean selectMode;//TRUE选择银行卡，FALSE：我的银行卡
    private Context context;

    //选择银行卡，需要下面的数据
    private String orderNo;
    private String amount;//合计金额

    /**
     * Receives a new BankCardDto for each click; the adapter keeps no reference to it.
     */
    public interface OnBankCardClickListener {
        void onCardSelected(BankCardDto bankCardDto);
    }

    public BankCardAdapter(Context context, boolean selectMode,
                           String orderNo, String amount, OnBankCardClickListener listener) {
        super();
        this.context = context;
        this.selectMode = selectMode;
        this.orderNo = orderNo;
        this.amount = amount;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Outside select mode one extra row is counted for the footer. Example: 3 cards give 3
        // items in select mode and 4 otherwise, with position 3 as the footer.
        int count = cardList == null ? 0 : cardList.size();
        return selectMode ? count : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With no cards outside select mode the count is 1, so position 0 is the footer and no
        // card row is bound.
        return (!selectMode && getItemCount() - 1 == position)
                ? TYPE_FOOTER : TYPE_CARD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout depends on the mode. The root of the non-select layout must be a
        // SwipeItemLayout, because onBindViewHolder casts itemView to it.
        if (viewType == TYPE_CARD) {
            View itemView = LayoutInflater.from(context).inflate(
                    selectMode ? R.layout.pc_item_use_bank_card : R.layout.pc_item_my_bank_card,
                    viewGroup, false);

            return new BankCardViewHolder(itemView);
        } else {
            // The footer is built in code rather than inflated, and its text is set once here.
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText(R.string.pc_unbind_card_tips);
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_13));
            textView.setTextColor(context.getResources().getColor(R.color.gray_888888));
            textView.setBackgroundColor(context.getResources().getColor(R.color.gray_eeeeee));
            textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_16),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for the
            // footer.
            return new RecyclerView.ViewHolder(textView) {
            };
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Footer rows need no binding.
        if (holder.getItemViewType() == TYPE_CARD) {
            BankCardViewHolder bankCardViewHolder = (BankCardViewHolder) holder;
            final BindBankCardListRes.CardListBean card = cardList.get(position);

            // Example: prefix P and bankAbbr X give P + X + ".png". If setPicUrlPrefix was never
            // called, the prefix part is the text null. The logo is skipped entirely when
            // ImageLoaderHolder has no loader.
            final String picUrl = this.picUrlPrefix + card.bankAbbr + IMAGE_SUFFIX;
            if (!ImageLoaderHolder.getInstance().isLoaderUnset()) {
                ImageLoaderHolder.getInstance().loader.loadImage(bankCardViewHolder.logoView, picUrl);
            }
            bankCardViewHolder.bankNameView.setText(card.bankName);
            bankCardViewHolder.cardTypeView.setText(
                    PayConstants.getCardTypeNameRes(card.cardType));
            // The card number is inserted into the tail-number format string as it arrives from
            // the server.
            bankCardViewHolder.bankNoTailView.setText(
                    context.getString(R.string.pc_bank_card_tail, card.bankCardNo));

            if (selectMode) {
                // The listener is reattached on every bind, so a recycled row reports the card it
                // currently shows.
                bankCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Copies the card fields and adds picUrl, orderNo and amount, so the
                        // receiver has everything needed to pay this order with this card.
                        BankCardDto to = new BankCardDto();
                        to.mobile = card.mobile;
                        to.bankCardNo = card.bankCardNo;
                        to.bankName = card.bankName;
                        to.cardType = card.cardType;
                        to.bindId = card.bindId;
                        to.bankAbbr = card.bankAbbr;
                        to.picUrl = picUrl;
                        to.orderNo = orderNo;
                        to.amount = amount;
                        if (listener != null) {
                            listener.onCardSelected(to);
                        }
                    }
                });
            } else {
                final SwipeItemLayout itemView = (SwipeItemLayout) holder.itemView;
                // Swipe is enabled on each bind so the delete action behind the row can be
                // revealed.
                itemView.setSwipeEnable(true);
                bankCardViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The swipe is closed before the dialog appears. getAdapterPosition is
                        // read at tap time, so the index reflects earlier removals rather than the
                        // position from the last bind.
                        itemView.close();
                        showUnbindDialog(card.bindId, holder.getAdapterPosition(), card.cardType, card.bankCardNo);
                    }
                });
            }
        }
    }

    /**
     * 解绑银行卡的提示框
     */
    private void showUnbindDialog(final String bindId, final int position, final String cardType, final String bankCardNo) {
        // Cancel only dismisses. Confirm sends the unbind request and leaves the dialog open until
        // the response arrives. Success and failure both show the server's response message and
        // then dismiss it.
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setMessageRes(R.string.pc_unbind_card_msg)
                .setNegativeButton(R.string.pc_btn_cancel_one_space, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.pc_btn_confirm_one_space, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(final DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The request combines the SDK key and user id held by PayApiProvider with
                        // the card's bind id, number and type.
                        UnbindBankCardReq req = new UnbindBankCardReq();
                        req.setAppId(PayApiProvider.getInstance().getSdkKey());
                        req.setUserId(PayApiProvider.getInstance().getUserId());
                        req.setBindId(bindId);
                        req.setBankCardNo(bankCardNo);
                        req.setCardType(cardType);

                        PayApiProvider.getInstance().getPayApi().unbindBankCard(req)
                                .compose(RxTransformers.wrapperTransformer())
                                .subscribe(new ResponseSubscriber<BaseRes>() {
                                    @Override
                                    protected void onSuccess(BaseRes baseRes) {
                                        // position is an int, so List.remove(int) removes by
                                        // index, using the index captured when delete was tapped.
                                        // notifyDataSetChanged then rebinds every row, including
                                        // the footer.
                                        cardList.remove(position);
                                        notifyDataSetChanged();
                                        ToastUtil.getInstance().showToast(baseRes.getRespMsg());
                                        dialog.dismiss();
                                    }

                                    @Override
                                    protected void onFailure(BaseRes baseRes) {
                                        ToastUtil.getInstance().showToast(baseRes.getRespMsg());
                                        dialog.dismiss();
                                    }
                                });
                    }
                })
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * deleteView is wired up only outside select mode.
     */
    class BankCardViewHolder extends RecyclerView.ViewHolder {

        ImageView logoView;
        TextView bankNameView;
        TextView cardTypeView;
        TextView bankNoTailView;
        View deleteView;

        public BankCardViewHolder(View itemView) {
            super(itemView);

            logoView = (ImageView) itemView
                    .findViewById(R.id.iv_bank_logo);
            bankNameView = (TextView) itemView
                    .findViewById(R.id.tv_bank_name);
            bankNoTailView = (TextView) itemView
                    .findViewById(R.id.tv_bank_no_tail);
            cardTypeView = (TextView) itemView
                    .findViewById(R.id.tv_bank_card_type);
            deleteView = itemView.findViewById(R.id.tv_del);
        }
    }

    /**
     * Read at bind time, so rows already bound keep the URL built from the old prefix until they
     * are rebound.
     */
    public void setPicUrlPrefix(String picUrlPrefix) {
        this.picUrlPrefix = picUrlPrefix;
    }

    /**
     * Null or empty input returns early and leaves the current cards on screen. Otherwise the
     * entries are copied into the held list and every row is redrawn.
     */
    public void setCardList(List<BindBankCardListRes.CardListBean> cardList) {
        if (cardList == null || cardList.size() == 0) return;
        if (this.cardList == null) {
            this.cardList = new ArrayList<>();
        }
        this.cardList.clear();
        this.cardList.addAll(cardList);
        notifyDataSetChanged();
    }
}
