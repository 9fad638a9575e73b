/*
 * Title bar built from an inflated layout holding a back icon, a title and a right-hand slot that
 * shows either text or an icon. The constructor first reads layout attributes into fields, then
 * inflates and configures the child views from them, and last binds the back click. That order
 * matters because initViews reads the fields and bindAction needs ivBack from the layout. Public
 * setters change the children afterwards, and most of them keep only one of the right text and the
 * right icon visible.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.R;

/**
 * 导航栏
 */
public class DLToolbar extends RelativeLayout {
    /**
     * Filled from attributes in initAttrs and used while building the views; leftImgRes is read
     * again on every setBackVisible(true) call.
     */
    private String    title;
    private String    right;
    private boolean   leftVisible;
    private Drawable leftImgRes;
    private Drawable rightImgRes;
    /**
     * Child views found in the inflated layout; null until initViews runs.
     */
    private TextView  tvTitle;
    private ImageView ivBack;
    private TextView  tvRight;
    private ImageView ivRight;
    /**
     * Applied to both the title and the right text; defaults to the text_primary color resource.
     */
    private int       titleColor;


    public DLToolbar(Context context) {
        this(context, null);
    }

    public DLToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initViews();
        bindAction();
    }

    /**
     * 初始化属性值
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DLToolbar);
        this.title = a.getString(R.styleable.DLToolbar_toolbarTitle);
        this.right = a.getString(R.styleable.DLToolbar_toolbarRight);
        this.leftImgRes = a.getDrawable(R.styleable.DLToolbar_toolbarLeftImg);
        this.rightImgRes = a.getDrawable(R.styleable.DLToolbar_toolbarRightImg);

        // The back icon is shown unless the attribute sets it to false.
        this.leftVisible = a.getBoolean(R.styleable.DLToolbar_toolbarLeftVisible, true);
        titleColor = a.getColor(R.styleable.DLToolbar_toolBarTitleColor,
                                getResources().getColor(R.color.text_primary));
        a.recycle();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Inflates with this as parent and attaches, so findViewById below searches the new
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_dltoolbar, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);

        //初始化并设置
        setBackVisible(leftVisible);
        // The colour is applied only when a title attribute was given, so a title set later with
        // setTitle keeps the layout's own colour.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setTextColor(titleColor);
        }
        if (!TextUtils.isEmpty(right)) {
            //文本右键
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right);
            ivRight.setVisibility(View.GONE);

            tvRight.setTextColor(titleColor);
            // Clearing the drawable makes text win when both right text and right icon are set as
            // attributes, so the icon branch below hides ivRight.
            rightImgRes=null;
        } else {
            //没有文本右键
            tvRight.setVisibility(View.GONE);
        }
        if (rightImgRes != null) {
            //设置右键图标
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageDrawable(rightImgRes);
        } else {
            //没有图标右键
            ivRight.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定事件
     */
    private void bindAction() {
        // Default back behaviour; setBackListener replaces this listener on the same view.
        ivBack.setOnClickListener(this::onBackClick);
    }

    /**
     * 返回图标事件
     */
    final void onBackClick(View v) {
        //点击了返回按钮，像用回退键退出activity一样
        ((Activity) getContext()).finish();
    }

    /**
     * 根据指定属性设置左键可见性
     */
    public void setBackVisible(boolean show) {
        // Called from initViews while leftImgRes still holds the attribute drawable; a later call
        // with true reapplies that drawable or the default arrow, replacing any image from
        // setBackImg.
        ivBack.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            if (leftImgRes != null) {//如果图标被设置了,设置对应图标
                ivBack.setImageDrawable(leftImgRes);
            } else {//采用默认图标
                ivBack.setImageResource(R.drawable.ic_arrow_left_gray_24dp);
            }
        }
    }

    /**
     * 设置右键图案
     */
    public void setRightImg(@DrawableRes int resId) {
        // Call setRightClickListenter after this, since that method attaches the listener only to
        // whichever right view is visible at that moment.
        ivRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);//图标和文字只显示一个
        ivRight.setImageResource(resId);
    }

    /**
     * 修改返回键对应的图片
     *
     * @param resId 图片ID
     */
    public void setBackImg(@DrawableRes int resId) {
        this.ivBack.setImageResource(resId);
    }

    /**
     * 设置右键文本(资源ID)
     */
    public void setRightTxt(@StringRes int resId) {
        tvRight.setVisibility(VISIBLE);
        ivRight.setVisibility(GONE);//图标和文字只显示一个
        tvRight.setText(resId);
    }

    /**
     * 设置右键文本
     */
    public void setRightTxt(String str) {
        tvRight.setVisibility(VISIBLE);
        ivRight.setVisibility(GONE);//图标和文字只显示一个
        tvRight.setText(str);
    }

    /**
     * 设置右键可见性
     */
    public void setRightVisible(int visible) {
        // Only tvRight is affected; ivRight keeps its current visibility.
        tvRight.setVisibility(visible);
    }

    /**
     * 设置左键点击事件
     */
    public void setBackListener(OnClickListener listener) {
        // A null listener is ignored, so the default finish behaviour cannot be removed this way.
        if (listener != null) {
            ivBack.setOnClickListener(listener);
        }
    }

    /**
     * 设置右键点击事件
     */
    public void setRightClickListenter(OnClickListener listener) {
        if (listener != null) {
            // Text takes priority when both are visible; if neither is visible nothing is
            // attached.
            if (tvRight.getVisibility() == VISIBLE) //存在文本右键
            {
                tvRight.setOnClickListener(listener);
            } else if (ivRight.getVisibility() == VISIBLE) //存在图标
            {
                ivRight.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置中间title
     */
    public void setTitle(@StringRes int resId) {
        tvTitle.setText(resId);
    }

    /**
     * 设置中间title
     */
    public void setTitle(String str) {
        tvTitle.setText(str);
    }

    /**
     * 设置标题内边距
     */
    public void setTitlePadding(int left,int top,int right,int bottom){
        tvTitle.setPadding(left, top, right, bottom);
    }

    /**
     * 设置标题行数
     */
    public void setTitleLines(int lines){
        tvTitle.setLines(lines);
    }

    /**
     * 设置标题省略方式
     */
    public void setTitleEllipsize(TextUtils.TruncateAt where){
        tvTitle.setEllipsize(where);
    }

}
