/*
 * Bottom dialog where the user picks one promotion for a category, using ActivitySelectAdapter
 * over a list shared with the caller. It remembers the index it opened with, so closing without
 * confirming restores the default flags to that choice. Confirming keeps the flags and reports the
 * chosen index to the OnActivityConfirmListener. The view-more button is shown while the chosen
 * promotion's skip flag is set, and it opens that promotion's goods list in a web page. Animated
 * dismissal is guarded, so repeated requests start the exit animation only once.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.view.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.RouteNavigator;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.MerchListBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.goodslist.GoodsListUrl;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ActivitySelectDialog extends DialogFragment implements View.OnClickListener, OnSelectionChangedListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Button sureButton;
    private Button viewMoreButton;

    private List<MerchListBean.ActivityListBean> activities;
    private String categoryCode;
    private OnActivityConfirmListener confirmListener;

    /**
     * True while the exit animation runs; it stops a second dismiss from starting another.
     */
    private boolean dismissing = false;

    /**
     * The current choice, updated by the adapter through onSelectionChanged.
     */
    private int selectedIndex;
    /**
     * The index the dialog opened with, restored by resetDefaultFlags when the dialog closes
     * without confirming.
     */
    private int defaultIndex;
    private boolean skipFlag;

    public ActivitySelectDialog() {
    }

    @SuppressLint("ValidFragment")
    public ActivitySelectDialog(List<MerchListBean.ActivityListBean> activities, int selectedIndex, String categoryCode) {
        this.categoryCode = categoryCode;
        this.activities = activities;
        this.selectedIndex = selectedIndex;
        // selectedIndex must be inside the list; it also sets the view-more button's first
        // visibility.
        this.skipFlag = activities.get(selectedIndex).isSkipFlag();
        this.defaultIndex = selectedIndex;
    }

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the framework, the dialog has no promotions or listener, so it closes.
        if (activities == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs before the view
        // is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_shopcar_activtiy_select, container, false);
        DialogAnimator.animateIn(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // bindViews must run first, because setupRecycler uses the recycler view and buttons it
        // finds.
        setupRecycler(view);
    }

    private void setupRecycler(View rootView) {
        DLToolbar toolbar = rootView.findViewById(R.id.dl_toolbar);
        toolbar.setRightClickListenter(this);

        sureButton.setOnClickListener(this);
        viewMoreButton.setOnClickListener(this);

        ActivitySelectAdapter adapter = new ActivitySelectAdapter(getActivity(), activities, selectedIndex, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setSelectionListener(this);
    }

    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_promotions);
        sureButton = rootView.findViewById(R.id.btn_sure);
        viewMoreButton = rootView.findViewById(R.id.btn_view_more);
        viewMoreButton.setVisibility(skipFlag ? View.VISIBLE : View.GONE);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // View more opens the chosen promotion's goods list, restores the opening flags and closes
        // at once, without the exit animation.
        if (v.getId() == R.id.btn_view_more) {
            MerchListBean.ActivityListBean activityListBean = activities.get(selectedIndex);

            String url = GoodsListUrl.buildGoodsListUrl(activityListBean.getActivityUrl(), activityListBean.getActivityId(), categoryCode);
            RouteNavigator.openWebActivityMerchList(getActivity(), url);

            resetDefaultFlags();
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.btn_sure) {

            // Confirm keeps the new flags. confirmListener must be set before this button is
            // pressed.
            confirmListener.onConfirm(v, selectedIndex);
            dismiss();
        } else {
            // The only other click wired here is the toolbar's right button, which cancels the
            // choice.
            resetDefaultFlags();
            dismiss();
        }
    }

    /**
     * For example, opened at 0 and moved to 2: item 2 loses its flag and item 0 gets it back. If
     * nothing moved, both lines touch the same item, which ends flagged.
     */
    private void resetDefaultFlags() {
        activities.get(selectedIndex).setDefaultFlag(false);
        activities.get(defaultIndex).setDefaultFlag(true);
    }

    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }

        dismissing = true;
        // The real dismissal happens when the exit animation ends; the guard is cleared first so a
        // later dismiss can run.
        DialogAnimator.animateOut(rootView, () -> {
            dismissing = false;
            super.dismissAllowingStateLoss();
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel, such as the back key, also restores the opening choice.
        resetDefaultFlags();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity, full width and a transparent background make the content sit as a sheet
        // along the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A down touch that reaches the decor view's own listener cancels the choice and closes
        // the dialog; every event that reaches it is consumed.
        window.getDecorView().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                resetDefaultFlags();
                dismiss();
            }
            return true;
        });
    }

    @Override
    public void onSelectionChanged(View itemView, int selectedIndex, boolean haveSkip) {
        // The adapter calls this after a marker click; the view-more button follows the new item's
        // skip flag.
        this.selectedIndex = selectedIndex;
        this.viewMoreButton.setVisibility(haveSkip ? View.VISIBLE : View.GONE);
    }

    public void setConfirmListener(OnActivityConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
