/*
 * A compound view that inflates a layout with a main image and two top-corner badge images, and
 * gives itself a bordered drawable background. Callers can load the main image from a URL or set
 * any of the three images by resource. The visibility of each badge is driven by a string state:
 * "0" shows the badge and any other value hides it.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.dalnofen.dalvivik.mec.R;

import com.dalvivik.lib.image.ImageLoader2;

/**
 * 首页商品图片显示
 */

public class CornerImageView extends RelativeLayout {
    private ImageView ivMain;
    private ImageView ivTopLeft;
    private ImageView ivTopRight;

    public CornerImageView(Context context) {
        super(context);
        init();
    }

    /**
     * Both constructors call this right after super, so the three image fields are set before any
     * setter can run. Inflating with attachToRoot true adds the layout as a child of this view.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.
                mec_item_home_goods_pic, this, true);
        ivMain = (ImageView) view.findViewById(R.id.iv_main);
        ivTopLeft = (ImageView) view.findViewById(R.id.iv_top_left);
        ivTopRight = (ImageView) view.findViewById(R.id.iv_top_right);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_rect_white_s1_dbdbdb_p1);
        // setBackground only exists from API 16, so older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 加载图片
     *
     * @param url 图片地址
     */
    public void loadImg(String url) {
        // The logo drawable is passed as the placeholder for the main image, and 300 is passed
        // through to ImageLoader2 unchanged.
        ImageLoader2.getInstance().load(url, R.drawable.icon_dalvivik_logo_size200, ivMain, 300);
    }

    /**
     * state must not be null, since equals is called on it. "0" shows the top-right badge; any
     * other value, such as "1", removes it from the layout with GONE.
     */
    public void setRightState(String state) {
        if (state.equals("0")) {
            ivTopRight.setVisibility(View.VISIBLE);
        } else {
            ivTopRight.setVisibility(View.GONE);
        }
    }

    public void setLeftState(String state) {
        if (state.equals("0")) {
            ivTopLeft.setVisibility(View.VISIBLE);
        } else {
            ivTopLeft.setVisibility(View.GONE);
        }
    }

    public void setMain(int res) {
        ivMain.setImageResource(res);
    }

    public void setTopLeft(int res) {
        ivTopLeft.setImageResource(res);
    }

    public void setTopRight(int res) {
        ivTopRight.setImageResource(res);
    }
}
