/*
 * An image view that switches between a narrow contracted image and a wider expanded one, sliding
 * its left margin for 150 ms as it changes. A click on the contracted view expands it. A click on
 * the expanded view reports to the OnSideClickListener. isContractionVar holds the current state,
 * and changeIsSelect picks the checked or unchecked expanded image. The view must sit in a
 * RelativeLayout, since its layout params are cast to RelativeLayout.LayoutParams.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.dalnofen.dalvivik.tc.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OptimalSideImageView extends ImageView implements View.OnClickListener {

    private boolean isContractionVar = true;
    private ValueAnimator valueAnimator;
    private int spreadImageId = R.drawable.ic_optimal_uncheck;
    private int defaultImg = R.drawable.ic_optimal_half;
    /**
     * -1 marks the offset as not yet computed; isContraction calls initMarginLeft to fill it
     * before the first slide.
     */
    private int marginLeft = -1;
    private OnSideClickListener listener;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }
    public void setClickListener(OnSideClickListener listener) {
        this.listener = listener;
    }

    public OptimalSideImageView(Context context) {
        this(context, null);
    }

    public OptimalSideImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptimalSideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        switchImage(true);
    }

    /**
     * Returns without any change while no layout params are attached, as before the view is added
     * to a parent.
     */
    private void switchImage(boolean isContraction) {
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (llp == null) return;
        if (isContraction) {
            setImageResource(defaultImg);
            llp.leftMargin = 0;
        } else {
            setImageResource(spreadImageId);
            llp.leftMargin = marginLeft;
        }
        setLayoutParams(llp);
    }

    /**
     * If the view is contracted, it expands, and switchImage shows the chosen image. Otherwise the
     * image is swapped in place.
     */
    public void changeIsSelect(boolean isSelect) {
        if (isSelect) {
            spreadImageId = R.drawable.ic_optimal_checked;
        } else {
            spreadImageId = R.drawable.ic_optimal_uncheck;
        }
        this.isSelect = isSelect;
        if (isContractionVar) {
            isContraction(false);
        }else {
            setImageResource(spreadImageId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * For example, a default of 100 with an AT_MOST spec of 80 gives 80. An EXACTLY spec of 80
     * gives 80, and an UNSPECIFIED spec keeps 100.
     */
    public int measureDimension(int defaultSize,int measureSpec){
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {//相当于我们设置为match_parent或者为一个具体的值
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {//相当于我们设置为wrap_content
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // In the else branch isContractionVar is false, so the listener receives false as its
        // first argument.
        if (isContractionVar) {
            isContraction(false);
        }else {
            if (listener != null) {
                listener.onSideClick(isContractionVar, isSelect);
            }
        }
    }

    /**
     * The offset is the negated difference between the checked image's width and the contracted
     * image's width. For widths 60 and 40 it is -20.
     */
    private void initMarginLeft() {
        Bitmap spreadBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_optimal_checked);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), defaultImg);
        marginLeft = (spreadBitmap.getWidth() - defaultBitmap.getWidth()) * -1;
    }

    public void isContraction(final boolean isContraction) {
        // A call made while an animation runs is dropped, as is a call for the state already held,
        // so repeated clicks cannot restart the slide.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            return;
        }
        if (isContractionVar == isContraction) {
            return;
        }
        clearAnimation();
        isContractionVar = isContraction;
        if (-1 == marginLeft) initMarginLeft();
        int from = marginLeft;
        int to = 0;

        // Expanding first shows the wide image at marginLeft, then slides it to 0. Contracting
        // slides from 0 to marginLeft and, on the last frame, swaps in the narrow image at margin
        // 0. With widths 60 and 40 and marginLeft -20, the right edge ends where it began.
        if (isContraction) {
            from = 0;
            to = marginLeft;
        } else {
            switchImage(false);
        }
        valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) getLayoutParams();
                int animatedValue = (Integer) animation.getAnimatedValue();
                llp.leftMargin = animatedValue;
                setLayoutParams(llp);

                if (isContraction && animatedValue == marginLeft) {
                    switchImage(true);
                }
            }
        });
        valueAnimator.start();
    }
    public interface OnSideClickListener {
        void onSideClick(boolean isContraction, boolean isSelect);
    }
}
