/*
 * Shows the about screen: the installed version name, an update button that becomes visible only
 * when a remote version check reports this client as outdated, and a phone link that asks for
 * confirmation before dialing the service number. onCreate creates a CheckVersionDelegate and
 * starts the check. The check's callback sets the button's visibility and isForceUpdate, which
 * onUpdateClicked later passes to downloadApk. Clicks reach the package-visible methods here
 * through separate listener classes, and permission results are passed on to the delegate.
 */
package cn.com.dalnofen.dalvivik.uc.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.AppVersionCompareRes;
import cn.com.dalnofen.dalvivik.baselib.util.AppSettingsNavigator;
import cn.com.dalnofen.dalvivik.baselib.util.DeviceUtils;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.bis.CheckVersionDelegate;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.R;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 关于页面
 */
public class AboutDalvivikActivity extends DalvivikBaseActivity {

    /**
     * Created in onCreate before getVersion runs. The version check, the download and the
     * permission results all go through this one instance.
     */
    private CheckVersionDelegate checkVersionDelegate;
    // 检查到新版本时是否使用强制更新
    private boolean isForceUpdate;
    /**
     * Kept as a field so the asynchronous version callback can show or hide the button after
     * onCreate has returned.
     */
    private Button btnClickUpdate;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_about_dalvivik);
        checkVersionDelegate = new CheckVersionDelegate(this);

        btnClickUpdate = (Button) findViewById(R.id.clickUpdate);
        TextView txtVersionInfo = (TextView) findViewById(R.id.txtVersionInfo);
        TextView txtCallPhone = (TextView) findViewById(R.id.txtCallPhone);

        // The prefix string and the version name are joined with no separator. For example, a
        // prefix of "Version " and a version of "2.3.1" give "Version 2.3.1".
        txtVersionInfo.setText(getResources().getString(R.string.uc_myself_version_pre)
            + DeviceUtils.getCurrentAppVersionName(this));
        // Only starts the remote check. The update button's visibility is decided later, in the
        // callback.
        getVersion();
        if (btnClickUpdate != null) {
            btnClickUpdate.setOnClickListener(new UpdateClickListener(this));
        }
        if (txtCallPhone != null) {
            txtCallPhone.setOnClickListener(new AboutDalvivikClickListener(this));
        }
    }

    /**
     * Uses whatever isForceUpdate holds at click time. That value is set only when a check result
     * has marked the client as obsolete, which is also when the button becomes visible.
     */
    final void onUpdateClicked(View v) {
        checkVersionDelegate.downloadApk(isForceUpdate);
    }

    final void onCallPhoneClicked(View v){
        // Builds a two-button dialog that shows the number. Cancel only dismisses it, and confirm
        // goes to callServicePhone through AboutDalvivikDialogListener.
        CustomDialog dialog = new TypedDialog.ZddDialog(this)
                .setTitle(getString(R.string.uc_call_phone_hint))
                .setMessage(getString(R.string.uc_myself_about_dalvivik_tel_num))
                .setNegativeButton(R.string.cancel_half_space,AboutDalvivikDismissListener.dismissListener)
                .setPositiveButton(R.string.confirm_half_space, new AboutDalvivikDialogListener(this))
                .create();
        dialog.show();
        // Reports the dialog to the analytics agent after it has been shown.
        VdsAgent.showDialog(dialog);
    }

    /**
     * Static, so it needs no activity instance. It only closes the dialog it is given.
     */
    static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Dismisses the dialog first, then dials R.string.service_phone. That is a different resource
     * from the number shown in the dialog's message.
     */
    final void callServicePhone(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        AppSettingsNavigator.dialPhone(this, getResources().getString(R.string.service_phone));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Skipped while the delegate is null. Otherwise every result is passed on together with
        // this activity.
        if (checkVersionDelegate != null){
            checkVersionDelegate.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    private void getVersion() {
        checkVersionDelegate.checkVersion(new CheckVersionDelegate.VersionCheckListener() {
            @Override
            public void onVersionLoaded(AppVersionCompareRes appVersionCompareRes) {
                // Only the exact string "1" counts as outdated, and any other value hides the
                // button. Force upgrade is read the same way, so "1" means forced and anything
                // else does not.
                if (appVersionCompareRes.getClientObsoleted().equals("1")) {
                    // 客户端版本有更新
                    btnClickUpdate.setVisibility(View.VISIBLE);
                    isForceUpdate = appVersionCompareRes.getForceUpgrade().equals("1");
                } else {
                    btnClickUpdate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVersionError(String msg) {
                // A null or empty error message produces no toast, and the button keeps the
                // visibility set by the layout.
                if (!TextUtils.isEmpty(msg)){
                    ToastHelper.getInstance().showToast(msg);
                }
            }
        });
    }
}
