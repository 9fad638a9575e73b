/*
 * Asks the user to activate their phone as one step in the PriorityTaskRunner queue. run reads two
 * flags from a Bundle, and showActivePrompt builds a non-cancelable dialog from the login
 * response's system parameters. The listener classes route button clicks back into the
 * on...Clicked handlers. The static activated flag is shared by all instances, and the queue is
 * advanced with runNext when no dialog is shown, and after the later or forced choice when no
 * result listener is set.
 */
package cn.com.dalnofen.dalvivik.acc.activation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.acc.AccountRouter;
import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.acc.provider.AccountApiProvider;
import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.DialogBuilder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ActivePhoneTask implements PriorityTaskRunner.PriorityTask {
    private Context context;
    private boolean switchOn = false;
    /**
     * Static, so it outlives any one task instance; the later and forced handlers set it, and
     * showActivePrompt checks it first.
     */
    public static boolean activated;
    /**
     * When set, the later and forced handlers report to it instead of calling runNext.
     */
    private ActiveResultListener resultListener;

    public ActivePhoneTask(Context context) {
        ARouter.getInstance().inject(this);
        this.context = context;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public void showActivePrompt(final boolean isFromLogin) {
        // Already activated or deferred in this process, so the prompt is skipped and the next
        // queued task runs.
        if (activated) {
            PriorityTaskRunner.getInstance().runNext(null);
            return;
        }
        String message = context.getResources().getString(R.string.active_tips);
        LoginRes loginRes = AccountApiProvider.getInstance().getLoginRes();
        LoginRes.SysParm sysParm = loginRes.getSysParm();
        // Without system parameters there is nothing to choose the button layout from, so this
        // step is skipped.
        if (sysParm == null) {
            PriorityTaskRunner.getInstance().runNext(null);
            return;
        }

        String active = sysParm.getActForceInd();
        String couponAmount = null;
        //首次激活
        if (sysParm != null) {
            couponAmount = sysParm.getActCouponAmt();
            // The coupon sentence is added only for a user with no first-activation time and a
            // coupon amount that is neither empty nor "0". The amount passes through
            // DecimalCalculator before it is shown.
            if (TextUtils.isEmpty(loginRes.getFirstActiveTime()) && !TextUtils.isEmpty(couponAmount) && !couponAmount.equals("0")) {
                message += "，激活成功后可获得" + DecimalCalculator.ofString(couponAmount).divideByHundredScaled().toFixedString() + "元红包！";
            }
        }
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setCancelable(false).setMessage(message);
        // An indicator of "0" offers activate-now plus exit-login, with no way to defer. Any other
        // value offers activate-later plus an activate-now that also sets activated.
        if (active.equals("0")) {
            dialogBuilder.setRightButton(R.string.active_now, new ActiveNowListener(this, isFromLogin));
            dialogBuilder.setLeftButton(R.string.exit_login, new ExitLoginListener(this));
        } else {
            dialogBuilder.setLeftButton(R.string.active_after, new ActiveLaterListener(this))
                    .setRightButton(R.string.active_now, new ForceActiveListener(this, isFromLogin));
        }
        Activity activity = ActivityUtils.getActivity(context);
        // With no live Activity a dialog cannot be shown, so the queue is advanced instead of
        // stalling on this task.
        if (activity != null && !activity.isFinishing()) {
            CustomDialog dialog = dialogBuilder.create();
            dialog.show();
            VdsAgent.showDialog(dialog);
        } else {
            PriorityTaskRunner.getInstance().runNext(null);
        }
    }

    /**
     * Opens the activation page with isActive true. Unlike the later and forced handlers, it
     * leaves activated unchanged and does not call runNext.
     */
    final void onActiveNowClicked(boolean isFromLogin, DialogInterface dialog, int which) {
        dialog.dismiss();
        //立刻激活
        launchAccountPage(context, true, isFromLogin);
        if (resultListener != null) {
            resultListener.onActiveResult(true);
        }
    }

    final void onExitLoginClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        //退出登陆
        if (!(context instanceof LoginActivity)) {
            BaseApplication.navigateToLogin(ActivityUtils.getActivity(context), true);
        }
    }

    final void onActiveAfterClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 稍后激活
        activated = true;
        if (resultListener != null) {
            resultListener.onActiveResult(false);
        } else {
            PriorityTaskRunner.getInstance().runNext(null);
        }
    }

    /**
     * Sets activated before dismissing, then opens the activation page with isActive false.
     */
    final void onForceActiveClicked(boolean isFromLogin, DialogInterface dialog, int which) {
        activated = true;
        dialog.dismiss();
        launchAccountPage(context, false, isFromLogin);
        if (resultListener != null) {
            resultListener.onActiveResult(true);
        } else {
            PriorityTaskRunner.getInstance().runNext(null);
        }
    }

    private void launchAccountPage(Context context, boolean isActive, boolean isFromLogin) {
        AccountRouter.openActivePhone(context, isActive, isFromLogin);
    }

    public void setResultListener(ActiveResultListener listener) {
        resultListener = listener;
    }

    public interface ActiveResultListener {
        void onActiveResult(boolean isActiveClicked);
    }

    @Override
    public void run(Bundle bundle) {
        // Bundle.getBoolean returns false for a missing key, so an empty bundle means switch off
        // and not from login.
        this.setSwitchOn(bundle.getBoolean("isSwitch"));
        this.showActivePrompt(bundle.getBoolean("isFromLogin"));
    }

    @Override
    public int getPriority() {
        return 2;
    }
}
