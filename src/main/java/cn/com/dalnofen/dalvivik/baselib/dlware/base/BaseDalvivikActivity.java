package cn.com.dalnofen.dalvivik.baselib.dlware.base;

import cn.com.dalnofen.dalvivik.baselib.arc.activity.BaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.mvp.view.BaseView;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;

import com.dalvivik.lib.widget.dialog.LoadingDialog;

/**
 * MVP 页面基类：presenter 由第一个泛型参数创建（{@link #isNeedPresenter()} 返回 false 时不创建），
 * 并提供加载对话框。子类自己找到并赋值 {@link #toolbar}。
 */
public abstract class BaseDalvivikActivity<P extends BaseDalvivikPresenter> extends BaseActivity<P>
        implements BaseView {

    protected DLToolbar toolbar;

    private LoadingDialog loadingDialog;

    /**
     * Shows the loading dialog; a dialog already showing is kept. Nothing is shown once the
     * activity is finishing.
     */
    protected void showLoaddingDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog.Builder(this)
                .setShowMessage(false)
                .setCancelOutside(false)
                .setCancelable(cancelable)
                .create();
    }

    /**
     * Dismisses the loading dialog if it is showing.
     */
    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
