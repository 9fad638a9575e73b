/*
 * Binds the seller header row of the shopping cart: the name, COD and VAT invoice icons, the
 * select-all state and an optional fullback promotion line. bindData fills the views from a
 * WrapSellerInfoBean, then attaches SellerCheckListener and SellerFullbackListener, which call
 * back into onSelectAllClick and onFullbackClick. Those handlers read the bean through the
 * inherited data field and either report to ShopcarSellerView or open the fullback merch page. The
 * fullback text carries square-bracket markers that are stripped out while the text they enclose
 * is coloured.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.holder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.RouteNavigator;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.FullbackActivityBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.contract.ShopcarSellerView;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapSellerInfoBean;

import com.dalvivik.lib.view.line.LineView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SellerViewHolder extends BaseViewHolder {

    private final ShopcarSellerView sellerListener;
    private ImageView codIcon;
    private ImageView vatIcon;
    private ImageView selectAllIcon;
    private TextView sellerNameText;
    private LineView bottomLine;
    private TextView fullbackText;
    private LinearLayout fullbackLayout;

    public SellerViewHolder(View itemView, ShopcarSellerView sellerListener) {
        super(itemView);
        this.sellerListener = sellerListener;
        bindViews();
    }

    @Override
    protected void onBind(TypeResolver data) {
        bindData((WrapSellerInfoBean) data);
    }

    private void bindViews() {
        codIcon = (ImageView) itemView.findViewById(R.id.iv_cod);
        vatIcon = (ImageView) itemView.findViewById(R.id.iv_vat);
        selectAllIcon = (ImageView) itemView.findViewById(R.id.iv_selall);
        sellerNameText = (TextView) itemView.findViewById(R.id.tv_name);
        bottomLine = (LineView) itemView.findViewById(R.id.lv_bottom_line);
        fullbackText = (TextView) itemView.findViewById(R.id.tv_fullback);
        fullbackLayout = (LinearLayout) itemView.findViewById(R.id.ll_fullback);
    }

    protected void bindData(WrapSellerInfoBean data) {
        selectAllIcon.setSelected(data.isSelected());
        selectAllIcon.setEnabled(data.isEnable());
        sellerNameText.setText(data.getSellerName());
        // "0" is display
        codIcon.setVisibility(data.getSupportCod().equals("0") ? View.VISIBLE : View.GONE);
        // The VAT invoice icon follows the same "0" rule as the COD icon.
        vatIcon.setVisibility(data.getSupportVatInvoice().equals("0") ? View.VISIBLE : View.GONE);
        // fullback
        final FullbackActivityBean fullbackBean = data.getFullbackBean();
        // The fullback line is shown only when the bean exists and has a non-empty activity id.
        if (fullbackBean != null && !TextUtils.isEmpty(fullbackBean.getFullBackActivityId())) {
            fullbackLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            StringBuilder fullbackInfoText = new StringBuilder(fullbackBean.getFullbackInfo());
            // The join-order link is appended before the bracketed note, so the note always stays
            // at the end of the text.
            if (fullbackBean.getJoinOrderFlag()) {
                fullbackInfoText.append(" 去凑单>");
            }
            if (!fullbackBean.getAvailableFlag()) {
                // The square brackets are markers that buildFullbackText removes while colouring
                // what they enclose.
                fullbackInfoText.append("[（不可与其他促销活动同享）]");
            }
            fullbackText.setText(buildFullbackText(fullbackInfoText.toString()));
        } else {
            fullbackLayout.setVisibility(View.GONE);
            // Without fullback, the bottom line is hidden only when the activity id list holds
            // exactly one entry, "-1".
            if (data.getActivityIds().size() == 1
                    && "-1".equals(data.getActivityIds().get(0))) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are attached again on every bind; each one keeps only this holder, which reads
        // the current bean when clicked.
        bindListeners();
    }

    private void bindListeners() {
        selectAllIcon.setOnClickListener(new SellerCheckListener(this));
        fullbackLayout.setOnClickListener(new SellerFullbackListener(this));
    }

    final void onSelectAllClick(View view) {
        // The selection flips from the icon's current state, and updateSeller gets that same
        // negated pre-update state, so both carry the new value.
        if (((WrapSellerInfoBean) data).isCanPay()) {
            ((WrapSellerInfoBean) data).setSelected(!selectAllIcon.isSelected());
            sellerListener.updateSeller(getLayoutPosition() - 1, (WrapSellerInfoBean) data, !selectAllIcon.isSelected());
        } else {
            ToastHelper.getInstance().showToast(R.string.seller_can_not_pay);
        }
    }

    final void onFullbackClick(View view) {
        // Navigation happens only when the activity is available and join-order is allowed;
        // otherwise the tap does nothing.
        if (((WrapSellerInfoBean) data).getFullbackBean().getAvailableFlag() && ((WrapSellerInfoBean) data).getFullbackBean().getJoinOrderFlag()) {
            RouteNavigator.openFullbackMerch(getContext(), "0", ((WrapSellerInfoBean) data).getFullbackBean().getFullBackActivityId());
        }
    }


    /**
     * Returns the text with the brackets removed and the bracketed part coloured. When join-order
     * is on, the " 去凑单>" link is shown in dark grey; when the activity is unavailable, the text
     * before the note is struck through.
     */
    private SpannableStringBuilder buildFullbackText(String string) {
        String subStr = string.replace("[", "").replace("]", "");
        // 括号文字颜色
        SpannableStringBuilder ssb = highlightBrackets(string, ContextCompat.getColor(getContext(), R.color.color_primary));
        // 去凑单颜色
        if (((WrapSellerInfoBean) data).getFullbackBean().getJoinOrderFlag()) {
            // indexOf is taken on the stripped text so it matches the builder's indices; the span
            // covers the four characters 去凑单>.
            ssb.setSpan(new ForegroundColorSpan(Color.DKGRAY),
                    subStr.indexOf("去"), subStr.indexOf("去") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 可同享的活动unAvailable
        if (!((WrapSellerInfoBean) data).getFullbackBean().getAvailableFlag()) {
            // The span ends at the full-width parenthesis that opens the appended note, so the
            // fullback info and any join-order link are struck through but the note is not.
            ssb.setSpan(new StrikethroughSpan(),
                    0, subStr.indexOf("（"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }


    /**
     * Removes every '[' and ']' and colours each bracketed run at its position in the resulting
     * text.
     */
    private SpannableStringBuilder highlightBrackets(String string, int color) {
        String tmp = string.replace("[", "").replace("]", "");
        // 设置新文本
        SpannableStringBuilder ssb = new SpannableStringBuilder(tmp);
        // 设置规范
        String pattern = "\\[([^\\[\\]]*)]";
        Pattern p = Pattern.compile(pattern);
        // 设置匹配字符串
        Matcher matcher = p.matcher(string);
        int i = 0;
        // 匹配成功同时
        while (matcher.find()) {
            // 截取出子串： start - end
            int start = matcher.start();
            int end = matcher.end();
            // Span对应的substring： （start与end都-1）
            int startIndex = start;
            // end points just past ']', so once the opening '[' is removed the content ends at end
            // - 2 and starts at start.
            int endIndex = end - 2;
            // 第n个Span需要-2*n
            if (i != 0) {
                // Each earlier match removed two characters, so the match with index i shifts left
                // by 2i. For example "ab[cd]e[fg]" becomes "abcdefg": the match at 2..6 gives span
                // 2..4 ("cd"), and the match at 7..11 gives span 5..7 ("fg").
                startIndex = start - 2 * i;
                endIndex = endIndex - 2 * i;
            }
            ssb.setSpan(new ForegroundColorSpan(color), startIndex,
                    endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i++;
        }
        return ssb;
    }
}
