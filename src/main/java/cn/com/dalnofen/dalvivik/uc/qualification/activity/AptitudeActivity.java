/*
 * Hosts the qualification form: it builds one AptitudeItem per template bean into layout_content
 * and hands button taps, cancel and back presses to the AptitudePresenter. onCreate shows a
 * loading dialog and then calls presenter.initPage and presenter.loadData. renderingUI fills the
 * list and dismisses that dialog. Items with template ids 2002 and 2003 are enabled only while the
 * 2001 bean's flag is on, both at first render and on each onCheckBoxEvent. isLastPage, stored by
 * setBottomButtonStatus, is passed along when the right button asks the presenter to check the
 * items.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract.ViewAction;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog.ZddDialog;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse;
import cn.com.dalnofen.dalvivik.uc.qualification.AptitudeContract.AptitudeView;
import cn.com.dalnofen.dalvivik.uc.qualification.AptitudeContract.BottomButton;
import cn.com.dalnofen.dalvivik.uc.qualification.AptitudePresenter;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudeExtraData;
import cn.com.dalnofen.dalvivik.uc.qualification.view.AptitudeItem;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 此Activity 负责资质提交中的逻辑
 */

public class AptitudeActivity extends BaseDalvivikActivity<AptitudePresenter> implements AptitudeView, View.OnClickListener {

    /**
     * The left button calls presenter.submitData; its visibility is set only in
     * setBottomButtonStatus.
     */
    private Button btnLeft;
    private Button btnRight;

    /**
     * Holds the last value given to setBottomButtonStatus and is false until that call; it is
     * forwarded to presenter.renderItemWithCheck on right-button taps.
     */
    private boolean isLastPage;

    /**
     * This class reads both extras by name: comeFrom picks the cancel dialog message, and the
     * reselect flag forces the left button to show.
     */
    public static void startSelf(Context context, @NonNull AptitudeExtraData extraParam
            , @NonNull String comeFrom, boolean fromReselect) {
        Intent intent = new Intent(context, AptitudeActivity.class);
        intent.putExtra("comeFrom", comeFrom);
        intent.putExtra("key_extra_params", extraParam);
        // 从 [AptitudeChooseActivity] 进入时为 true, 此时始终显示左侧按钮
        intent.putExtra("key_canBack2AptitudeChooseActivity", fromReselect);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_aptitude);
        // Must run before the presenter calls below, because setBottomButtonStatus dereferences
        // btnLeft and btnRight.
        initView();

        // The loading dialog stays up until renderingUI calls dismissDialog, or until a
        // dismissDialog action arrives through processInteract.
        showLoaddingDialog(false);
        presenter.initPage(this);
        presenter.loadData(this);
    }

    private void initView() {
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);

        btnRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);

        // The cancel text opens the same save/drop dialog as the back key.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            createDialog();
        });
    }

    @Override
    public void renderingUI(List<AptitudeListResponse.ApitudeTmpListBean> detailList) {
        // Items are appended after any children already in the layout; nothing is removed first.
        LinearLayout layout_content = findViewById(R.id.layout_content);
        // Becomes true once any bean has the switch on and stays so; an empty
        // list leaves it false.
        boolean isSelect = false;
        for (int i = 0; i < detailList.size(); i++) {
            AptitudeListResponse.ApitudeTmpListBean bean = detailList.get(i);
            AptitudeItem view = new AptitudeItem(this);
            view.setData(bean);
            view.setTag(bean.getAptitudeTmplId());
            layout_content.addView(view);
            isSelect = isSelect || checkBoxStatus(bean);
        }
        // Runs only after every item is added, because layoutAlpha visits only the current
        // children. For example, beans 2001 (type 05 value "1"), 2002 and 2003 give isSelect true
        // and all three items usable, while type 05 value "0" disables 2002 and 2003.
        layoutAlpha(isSelect);
        dismissDialog();
    }

    /**
     * 是否是需要显示选择按钮的复选钮
     *
     * @return true/选中的
     */
    private boolean checkBoxStatus(AptitudeListResponse.ApitudeTmpListBean bean) {
        // Only the bean with id 2001 can yield true; every other bean returns false.
        if ("2001".equals(bean.getAptitudeTmplId())) {
            for (int i = 0; i < bean.getAptitudeTemplatePropertyList().size(); i++) {
                AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean listBean
                        = bean.getAptitudeTemplatePropertyList().get(i);
                // The first property of type 05 decides the result: value "1" gives true, and any
                // other value, null included, gives false. With no such property the result is
                // false.
                if ("05"
                        .equals(listBean.getAptitudeTmplPropType())) {
                    return "1".equals(listBean.getAptitudeTmplPropValue());
                }
            }
        }
        return false;
    }

    /**
     * 设置底部按钮的显示状态
     *
     * @param leftVisibility 左侧按钮
     * @param bottomButton   右侧按钮显示枚举值
     * @param isLastPage     是否是最后一页
     */
    @Override
    public void setBottomButtonStatus(boolean leftVisibility, BottomButton bottomButton, boolean isLastPage) {
        // Kept for onClick, which passes it to the presenter on right-button taps.
        this.isLastPage = isLastPage;
        // 从资质选择页面来的需要显示左边按钮
        if (getIntent().getBooleanExtra("key_canBack2AptitudeChooseActivity", false)) {
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            btnLeft.setVisibility(leftVisibility ? View.VISIBLE : View.GONE);
        }
        // The right button is always shown and takes its label from the enum's string resource.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(bottomButton.res);
    }

    /**
     * 用户编辑按钮的时候的回调
     */
    @Override
    public void onCheckBoxEvent(boolean isSelect) {
        // Re-applies the enabling rule to every item already in the layout.
        layoutAlpha(isSelect);
    }

    /**
     * 根据 "可辅助设置" 按钮设置透明度
     *
     * @param isSelect true/可辅助设置
     */
    private void layoutAlpha(boolean isSelect) {
        LinearLayout layout_content = findViewById(R.id.layout_content);
        for (int i = 0; i < layout_content.getChildCount(); i++) {
            View view = layout_content.getChildAt(i);
            // Children that are not AptitudeItem are skipped, as are items with no bean or an
            // empty id.
            if (view instanceof AptitudeItem) {
                AptitudeItem item = (AptitudeItem) view;
                AptitudeListResponse.ApitudeTmpListBean listBean = item.getListBean();
                if (listBean != null) {
                    String id = listBean.getAptitudeTmplId();
                    if (!TextUtils.isEmpty(id)) {
                        // Ids 2002 and 2003 follow the flag and every other id is forced usable,
                        // so turning the flag off disables only those two.
                        if ("2003".equals(id)
                                || "2002".equals(id)) {
                            item.setUseable(isSelect);
                        } else {
                            item.setUseable(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void processInteract(ViewAction controlAction, @Nullable Bundle extraParam) {
        // Any other action is ignored.
        if (controlAction == ViewAction.showDialog) {
            showLoaddingDialog(false);
        } else if (controlAction == ViewAction.dismissDialog) {
            dismissDialog();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before any handling.
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        if (viewId == R.id.btn_left) {
            // The left button submits directly, with no local item check.
            presenter.submitData(this);
        } else if (viewId == R.id.btn_right) {
            final LinearLayout layout_content = findViewById(R.id.layout_content);
            // The right button lets the presenter check the items in the layout; isLastPage tells
            // it whether this is the final page.
            presenter.renderItemWithCheck(this, layout_content, isLastPage);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    void createDialog() {
        // The message is R.string.uc_save_aptitude_new only when comeFrom equals "1"; any other
        // value, a missing extra included, gives the edit message.
        CustomDialog dialog = new ZddDialog(AptitudeActivity.this)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.uc_dialog_save), this::onSaveClicked)
                .setNegativeButton(getString(R.string.uc_dialog_drop), this::onDropClicked)
                .setMessageRes(!"1".equals(getIntent().getStringExtra("comeFrom"))
                        ? R.string.uc_save_aptitude_edit : R.string.uc_save_aptitude_new).create();

        dialog.show();
        // Reports the shown dialog to the analytics agent.
        VdsAgent.showDialog(dialog);
    }

    void onSaveClicked(final DialogInterface dialog, int which) {
        final LinearLayout layout_content = findViewById(R.id.layout_content);
        // Save hands the current layout to presenter.renderItem and then closes the dialog.
        presenter.renderItem(this, layout_content);
        dialog.dismiss();
    }

    void onDropClicked(final DialogInterface dialog, int which) {
        // Drop leaves the page through the presenter instead of super.onBackPressed.
        presenter.onBackPressed(this);
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the page directly; it always asks to save or drop first.
        createDialog();
    }

}
