/*
 * Shows a bottom dialog with one notice per seller, built from each seller's pay status. The
 * constructor inflates the layout and registers the dialog as a global layout listener. On each
 * layout pass it checks whether the content is taller than half the display; if so it caps the
 * height at half and stops listening. showSellerTips turns each status into a formatted line, and
 * buildTipsText joins the lines so that wrapped text hangs indented. dismiss removes the layout
 * listener before closing.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.LeadingMarginSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.bean.SellerPayStatus;

import java.util.ArrayList;
import java.util.List;

public class PayTipsDialog extends Dialog implements ViewTreeObserver.OnGlobalLayoutListener {

    private View contentView;

    public PayTipsDialog(Context context) {
        super(context, R.style.Dialog);
        // The decor view is only the parent used to resolve the layout's root params; attachToRoot
        // is false, and setContentView does the attaching.
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet_tips, root, false);

        setContentView(contentView);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new DismissClickListener(this));

        // 监听dialog视图的布局变化
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    final void dismissOnClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.dismiss();
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Left and bottom gravity, with the width set to the display width, make the dialog
            // span the bottom edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);

            WindowManager.LayoutParams params = window.getAttributes();
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            params.width = display.getWidth();
            window.setAttributes(params);
        }
    }

    /**
     * 展示商家起送金额、合并下单的提示信息
     */
    public void showSellerTips(@NonNull List<SellerPayStatus> payStatuses) {

        TextView tvContent = contentView.findViewById(R.id.tv_content);
        List<String> tipsText = new ArrayList<>();

        for (SellerPayStatus status : payStatuses) {
            // Type 0 fills its template with the seller name and amount, type 1 with the name and
            // combine quantity, and type 2 with all three. Any other type adds no line.
            if (status.getType() == 0) {
                // The amount string goes through divideByHundredScaled and toFixedString before it
                // fills the template.
                String minAmount = DecimalCalculator.ofString(status.getMinDeliveryAmt())
                        .divideByHundredScaled()
                        .toFixedString();

                // Strings come from the application's resources, not the dialog's context.
                tipsText.add(BaseApplication.getInstance().getResources()
                        .getString(R.string.dealer_delivery_tips, status.getSellerName(), minAmount));
            } else if (status.getType() == 1) {

                tipsText.add(BaseApplication.getInstance().getResources()
                        .getString(R.string.dealer_combine_tips, status.getSellerName(),
                                status.getCombineMinQuantity()));

            } else if (status.getType() == 2) {

                String minAmount = DecimalCalculator.ofString(status.getMinDeliveryAmt())
                        .divideByHundredScaled()
                        .toFixedString();

                tipsText.add(BaseApplication.getInstance().getResources()
                        .getString(R.string.dealer_combine_delivery_tips, status.getSellerName(),
                                minAmount, status.getCombineMinQuantity()));
            }
        }

        // An empty status list leaves the text view empty.
        tvContent.setText(buildTipsText(tipsText));
    }

    private SpannableStringBuilder buildTipsText(List<String> texts) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Given in dp; it is converted to pixels each time the span is asked for its margin.
        float leadingMargin = 15.0F;
        for (int i = 0; i < texts.size(); i++) {
            int start = ssb.length();
            // Every entry ends with a newline, including the last, so the text ends with an empty
            // line.
            ssb.append(texts.get(i)).append("\n");

            // Each span covers exactly one paragraph, from the entry's start through its newline,
            // so first means the entry's first line. The first line gets no margin and wrapped
            // lines get 15 dp, giving a hanging indent.
            ssb.setSpan(new LeadingMarginSpan() {
                @Override
                public int getLeadingMargin(boolean first) {
                    if (!first) {
                        return DensityUtil.dpToPx(getContext(), leadingMargin);
                    }

                    return 0;
                }

                @Override
                public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
                }
            }, start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    @Override
    public void onGlobalLayout() {
        // contentView高度超过屏幕1/2时,设置dialog显示高度为屏幕1/2
        try {
            int measuredHeight = contentView.getMeasuredHeight();
            Display display = getWindow().getWindowManager().getDefaultDisplay();

            // For example, on a 1920-pixel display the limit is 960. Content measuring 1100 is set
            // to 960 and the listener is removed, so the cap is applied once. Content of 900 is
            // left as it is and checked again on the next layout.
            if (measuredHeight > display.getHeight() / 2) {
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                params.height = display.getHeight() / 2;

                contentView.setLayoutParams(params);
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        } catch (Exception e) {
        }
    }
}
