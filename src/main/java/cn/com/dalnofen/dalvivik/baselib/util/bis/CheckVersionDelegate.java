/*
 * Asks the server, with a Retrofit POST, how the installed version compares with the latest one,
 * and then either lets the caller go on, offers an optional update, or demands a forced one.
 * checkAppVersion is the path run by PriorityTaskRunner: it picks a dialog and calls the
 * VersionCheckCallback's proceed when the flow may continue. checkVersion only fetches the data
 * and hands the result to a listener. Dialog buttons reach the on...Clicked methods through this
 * package's click listener classes. The update buttons ask for storage permission before the
 * download starts.
 */
package cn.com.dalnofen.dalvivik.baselib.util.bis;

import io.reactivex.Observable;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;

import cn.com.dalnofen.dalvivik.baselib.R;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.AppVersionCompareReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.AppVersionCompareRes;
import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DeviceUtils;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionManager;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionDialogHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionType;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.net.filezilla.updater.UpdateHelper;
import com.dalvivik.lib.net.filezilla.updater.UpdateManager;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Arrays;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 发起检查版本请求；
 * 展示更新对话框，处理用户下载、升级、退出操作；
 * 控制流程结束的时机。
 */
public class CheckVersionDelegate implements PriorityTaskRunner.PriorityTask {

    /**
     * Flag values compared with the response fields; "0" is also sent as the fixed request codes.
     */
    private static final String VALUE_YES = "1";
    private static final String VALUE_NO = "0";
    private static final String EMPTY_STRING = "";
    private final FragmentActivity activity;
    private CheckVersionApi versionApi;
    /**
     * Static, so it is shared by all instances: any instance's expected response overwrites it,
     * and startDownload reads it.
     */
    private static String downloadUrl = EMPTY_STRING;
    /**
     * Used by startDownload as the file name; set only by an expected response on this instance.
     */
    private String latestVersion;
    /**
     * Set through setCallback before run or checkAppVersion. Every proceed call is null-guarded,
     * so without a callback the flow just stops after its outcome.
     */
    private VersionCheckCallback callback;
    /**
     * Static, so once true it stays true for every instance, and later optional-update results
     * skip the dialog.
     */
    private static boolean dialogShown;
    /**
     * Created lazily by downloadApk and kept so that onRequestPermissionsResult forwards results
     * to the same manager.
     */
    private PermissionManager permissionRequester;

    public CheckVersionDelegate(FragmentActivity activity) {
        this.activity = activity;
        versionApi = RetrofitBuilder.createService(CheckVersionApi.class);
    }

    /**
     * Fetch-only path: it stores the version and URL for a later downloadApk and reports to the
     * listener, with no dialog and no proceed call.
     */
    public void checkVersion(final VersionCheckListener listener) {
        AppVersionCompareReq req = buildRequest();
        versionApi.getVersion(req)
                .compose(RxTransformers.<AppVersionCompareRes>defaultTransformer())
                .subscribe(new ResultObserver<AppVersionCompareRes>() {
                    @Override
                    protected void onUnexpectedResult(AppVersionCompareRes result) {
                        // A non-success response is routed into handleError, so the listener sees
                        // a single error path carrying this message.
                        NetError error = new NetError("获取版本号失败");
                        handleError(error);
                    }

                    @Override
                    protected void onExpectedResult(AppVersionCompareRes result) {
                        latestVersion = result.getLatestVersion();
                        downloadUrl = result.getDownloadUrl();
                        listener.onVersionLoaded(result);
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError error) {
                        listener.onVersionError(error.getShowMessage());
                    }
                });
    }

    /**
     * clientObsoleted "1" with forceUpgrade "1" shows the forced dialog, and with "0" the optional
     * one. Any other clientObsoleted value proceeds. A clientObsoleted of "1" with any other
     * forceUpgrade value takes neither branch and calls nothing.
     */
    public void checkAppVersion() {
        AppVersionCompareReq req = buildRequest();
        versionApi.getVersion(req)
                .compose(RxTransformers.<AppVersionCompareRes>defaultTransformer())
                .subscribe(new ResultObserver<AppVersionCompareRes>() {
                    @Override
                    protected void onUnexpectedResult(AppVersionCompareRes result) {
                        NetError error = new NetError("获取版本号失败");
                        handleError(error);
                    }

                    @Override
                    protected void onExpectedResult(AppVersionCompareRes result) {
                        latestVersion = result.getLatestVersion();
                        downloadUrl = result.getDownloadUrl();
                        // The constant is on the left, so a null clientObsoleted gives false and
                        // falls to the proceed branch.
                        if (VALUE_YES.equals(result.getClientObsoleted())) {
                            if (VALUE_YES.equals(result.getForceUpgrade())) {
                                showForceUpdateDialog();
                            } else if (VALUE_NO.equals(result.getForceUpgrade())) {
                                handleNormalUpdate();
                            }
                        } else {
                            // 不需要更新，则继续执行
                            if (callback != null) callback.proceed();
                        }
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError error) {
                        // A failed check does not block the flow; it continues as if no update
                        // were needed.
                        if (callback != null) callback.proceed();
                    }
                });
    }

    @NonNull
    private AppVersionCompareReq buildRequest() {
        AppVersionCompareReq req = new AppVersionCompareReq();
        req.setClientVersion(DeviceUtils.getCurrentAppVersionName(activity));
        req.setOsCode(VALUE_NO);
        req.setEquipmentCode(VALUE_NO);
        req.setAppType(VALUE_NO);
        return req;
    }

    /**
     * For example, a second check that again finds forceUpgrade "0" sees dialogShown true and
     * proceeds at once.
     */
    private void handleNormalUpdate() {
        if (!dialogShown) {
            showNormalUpdateDialog();
            dialogShown = true;
        } else {
            // 已提示过，则继续执行
            if (callback != null) callback.proceed();
        }
    }

    private void showNormalUpdateDialog() {
        TypedDialog.Builder dialogBuilder = new TypedDialog.Builder(activity);
        dialogBuilder.setMessageRes(R.string.normal_update);
        dialogBuilder.setPositiveButton(R.string.update_version, new UpdateClickListener(this));
        dialogBuilder.setNegativeButton(R.string.go_use, new LaterClickListener(this));
        // Checked before create, so no window is attached to a finishing activity; in that case
        // this method does nothing further.
        if (activity == null || activity.isFinishing()) return;

        CustomDialog dialog = dialogBuilder.create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialogShown = true;
    }

    /**
     * The dialog closes after the permission request starts, and proceed is not called on this
     * path.
     */
    final void onUpdateClicked(DialogInterface dialog, int which) {
        downloadApk(false);
        dialog.dismiss();
    }

    /**
     * Of the optional dialog's buttons, only this one resumes the flow.
     */
    final void onLaterClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) callback.proceed();
    }

    /**
     * @param isForceUpdate 是否强制升级：true-强制升级；false-非强制升级
     */
    public void downloadApk(boolean isForceUpdate) {
        // Lazily created and reused by later calls.
        if (permissionRequester == null) permissionRequester = new PermissionManager();
        String[] strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // On grant, startDownload runs. The rationale and denied dialogs come from
        // PermissionDialogHelper, and RWEXTERNALSTORAGE selects the rationale text.
        permissionRequester.requestPermissions(ActivityUtils.getActivity(activity), new PermissionDialogHelper() {
            @Override
            public void onPermissionsGranted(List<String> grantedPermissions) {
                startDownload(isForceUpdate);
            }

            @Override
            protected PermissionType getPermissionType(List<String> permissions) {
                return PermissionType.RWEXTERNALSTORAGE;
            }
        }, Arrays.asList(strings));
    }

    /**
     * The host must forward its permission results here; before the first downloadApk call this
     * does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    private void startDownload(boolean isForceUpdate) {
        // A tap during a running download shows only a toast and starts no second download.
        if (UpdateManager.getInstance().isDownloading()) {
            ToastHelper.getInstance().showToast("当前正在下载中...");
            return;
        }

        // The URL and file name come from the last expected version response.
        new UpdateHelper.Builder()
                .setUrl(downloadUrl).setFileName(latestVersion).setName(null)
                .setTitle(activity.getString(R.string.app_name)).setIcon(R.mipmap.ic_launcher)
                .setForced(true).setMode(UpdateHelper.DisplayMode.both).build().start(activity);
    }

    /**
     * The dialog can't be cancelled and has no proceed path, so the flow ends only in a download
     * or in finishing the activity.
     */
    private void showForceUpdateDialog() {
        TypedDialog.Builder dialogBuilder = new TypedDialog.Builder(activity);
        dialogBuilder.setMessageRes(R.string.forceupgrade_message)
                .setPositiveButton(R.string.update_version, new ForceUpdateClickListener(this))
                .setNegativeButton(R.string.exit, new ExitClickListener(this))
                .setCancelable(false);
        if (activity == null || activity.isFinishing()) return;
        CustomDialog dialog = dialogBuilder.create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    final void onForceUpdateClicked(DialogInterface dialog, int which) {
        downloadApk(true);
        dialog.dismiss();
    }

    /**
     * Only finishes the activity; the callback is not called.
     */
    final void onExitClicked(DialogInterface dialog, int which) {
        if (activity != null) activity.finish();
    }

    public void setCallback(VersionCheckCallback callback) {
        this.callback = callback;
    }

    /**
     * The bundle is ignored; running the task starts the deciding check.
     */
    @Override
    public void run(Bundle bundle) {
        checkAppVersion();
    }

    @Override
    public int getPriority() {
        // PriorityTaskRunner runs the highest value first, so this ranks the check against the
        // other queued tasks.
        return 3;
    }

    /**
     * Called when there is no update, when the check fails, when the user presses the later
     * button, or when the optional dialog was already shown.
     */
    public interface VersionCheckCallback {
        void proceed();
    }

    /**
     * The request object is sent as the POST body.
     */
    public interface CheckVersionApi {
        @POST("common/version/compareAppVersion.json")
        Observable<BaseResWrapper<AppVersionCompareRes>> getVersion(
                @Body AppVersionCompareReq request);
    }

    /**
     * Used only by checkVersion.
     */
    public interface VersionCheckListener {
        void onVersionLoaded(AppVersionCompareRes result);

        void onVersionError(String msg);
    }
}
