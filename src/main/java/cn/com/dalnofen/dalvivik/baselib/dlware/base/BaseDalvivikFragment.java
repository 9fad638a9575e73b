package cn.com.dalnofen.dalvivik.baselib.dlware.base;

import android.support.v4.app.FragmentActivity;

import cn.com.dalnofen.dalvivik.baselib.arc.fragment.BaseFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.mvp.view.BaseView;

import com.dalvivik.lib.widget.dialog.LoadingDialog;

/**
 * MVP Fragment 基类：presenter 由第一个泛型参数创建（{@link #isNeedPresenter()} 返回 false 时不创建），
 * 并提供加载对话框。
 */
public abstract class BaseDalvivikFragment<P extends BaseDalvivikPresenter> extends BaseFragment<P>
        implements BaseView {

    private LoadingDialog loadingDialog;

    /**
     * Shows the loading dialog over the hosting activity; a dialog already showing is kept.
     * Nothing is shown when the fragment is not attached or the activity is finishing.
     */
    protected void showLoadingDialog(boolean cancelable) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog.Builder(activity)
                .setShowMessage(false)
                .setCancelOutside(false)
                .setCancelable(cancelable)
                .create();
    }

    /**
     * Dismisses the loading dialog that {@link #showLoadingDialog(boolean)} shows. The views call
     * it when a load ends (ViewAction.dismissDialog).
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
