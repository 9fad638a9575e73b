/*
 * Shows a web page in a WebBaseActivity and answers the page's file upload requests with a camera
 * photo. The WebChromeClient set in setWebView stores the pending upload callback,
 * uploadCallbackAboveL for the multi-Uri form or uploadMessage for the single-Uri form, and calls
 * requestPermission. Once camera and storage permissions are granted, take launches the camera
 * writing to imageUri, and onActivityResult hands the resulting Uri to whichever callback is
 * pending and clears it. The same client drives the pbLoading progress bar, and the toolbar back
 * button walks back through web history before finishing.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.WebBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.StorageUtils;
import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionManager;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionDialogHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionType;
import cn.com.dalnofen.dalvivik.baselib.widget.webview.ContextHolder;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class LakalaLoanActivity extends WebBaseActivity {

    /**
     * Request code passed to startActivityForResult in take; onActivityResult ignores results that
     * carry any other code.
     */
    private static final int PICTURE_REQ_CODE = 0x0001;

    /**
     * Output location given to the camera in take; it is also the fallback answer when a result
     * holds no Uri of its own, including a cancelled capture.
     */
    private Uri imageUri;

    /**
     * Created on the first file chooser request; until then onRequestPermissionsResult has nothing
     * to forward to.
     */
    private PermissionManager permissionManager;

    public static void startSelf(Context context, String title, String url) {
        Intent intent = new Intent(context, LakalaLoanActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the toolbar's back action through LakalaLoanBackClickListener to onBackClicked.
        mToolbar.setBackListener(new LakalaLoanBackClickListener(this));

    }

    /**
     * Steps back one page while the WebView has history and only closes the screen once there is
     * none left.
     */
    final void onBackClicked(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }

    @Override
    protected void setWebView() {
        super.setWebView();
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Updates pbLoading to each progress value between the VdsAgent start and end
                // hooks.
                VdsAgent.onProgressChangedStart(view, newProgress);
                pbLoading.setProgress(newProgress);
                // At 100 the bar is hidden and a 500 ms fade from full to zero opacity runs on it;
                // any lower value shows the bar again, so each new page load brings it back.
                if (newProgress == 100) {
                    pbLoading.setVisibility(View.INVISIBLE);
                    final AlphaAnimation animation = new AlphaAnimation(1, 0);
                    animation.setDuration(500);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            pbLoading.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    pbLoading.startAnimation(animation);
                } else {
                    pbLoading.setVisibility(View.VISIBLE);
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            // For Android  >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Keeps the callback for onActivityResult or take to answer; returning true tells
                // the WebView this client will invoke it, so the chooser waits until then.
                uploadCallbackAboveL = filePathCallback;
                requestPermission();
                return true;
            }

            // Not overrides: these openFileChooser forms match the hidden callbacks older WebViews
            // invoke, and both store the single-Uri callback before asking for permissions.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                requestPermission();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                requestPermission();
            }
        };
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);
    }

    /**
     * <5.0版本的回调
     */
    private ValueCallback<Uri> uploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICTURE_REQ_CODE) {
            if (uploadMessage != null || uploadCallbackAboveL != null) {
                // result is null for a cancelled capture or a result with no data; otherwise it is
                // the Uri the camera returned.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

                if (uploadCallbackAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                }
                // <5.0版本通过uploadMessage设置选择结果
                else if (uploadMessage != null) {
                    Logger.errorTagged("result",""+result);
                    // For example a cancelled capture gives result null, so the page still
                    // receives imageUri; the callback is cleared after each answer so it is used
                    // once.
                    if (result == null) {
                        uploadMessage.onReceiveValue(imageUri);
                        uploadMessage = null;
                        Logger.errorTagged("imageUri",""+imageUri);
                    } else {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != PICTURE_REQ_CODE || uploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        // Trace: RESULT_OK with no intent gives {imageUri}; an intent with two clip items gives
        // those two Uris unless getDataString is non-null, which replaces them with that single
        // parsed Uri; any other result code leaves results null.
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // A null results array falls back to {imageUri}, so the callback always receives a
        // non-null array and is then cleared.
        if (results != null) {
            uploadCallbackAboveL.onReceiveValue(results);
            uploadCallbackAboveL = null;
        } else {
            results = new Uri[]{imageUri};
            uploadCallbackAboveL.onReceiveValue(results);
            uploadCallbackAboveL = null;
        }

    }

    /**
     * Starts the default camera activity with a timestamped file under the "lakala" cache folder.
     * If no camera app resolves, nothing is started and the pending callback is answered with null.
     */
    private void take() {
        File cacheDir = StorageUtils.getCacheSubDir(this, "lakala");
        // Builds a path such as <cache>/lakala/IMG_<millis>.jpg, so captures made at different
        // milliseconds get different files.
        File outFile = new File(cacheDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Intent intentCamera = new Intent();
        intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.addCategory(Intent.CATEGORY_DEFAULT);
        // secondIntent copies the action and category; intentCamera stays bare for resolution
        // while only the copy gets the output extra, flags and explicit component.
        Intent secondIntent = new Intent(intentCamera);
        PackageManager packageManager = getPackageManager();
        // Picks the activity that would handle the bare capture intent by default; null means no
        // camera app resolves.
        ResolveInfo resInfo = packageManager.resolveActivity(intentCamera, PackageManager.MATCH_DEFAULT_ONLY);
        if(resInfo != null) {
            // Below API 24 a file Uri is passed directly; from API 24 exposing a file Uri to
            // another app throws FileUriExposedException, so a MediaStore content Uri pointing at
            // outFile is inserted and write access is granted to the camera package.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(outFile);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, outFile.getAbsolutePath());
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                grantUriPermission(resInfo.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                secondIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                secondIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
            }
            secondIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            secondIntent.setType("image/*");
            secondIntent.setPackage(resInfo.activityInfo.packageName);
            ComponentName componentName = new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
            secondIntent.setComponent(componentName);
            startActivityForResult(secondIntent, PICTURE_REQ_CODE);
        } else {
            // With no camera app, any pending callback is answered with null and cleared so the
            // page's chooser does not stay waiting.
            if (uploadCallbackAboveL != null) {
                uploadCallbackAboveL.onReceiveValue(null);
                uploadCallbackAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }





    /**
     * >=5.0版本的回调
     */
    private ValueCallback<Uri[]> uploadCallbackAboveL;

    /**
     * 申请相机与存储权限
     */
    private void requestPermission(){
        if(null == permissionManager){
            permissionManager = new PermissionManager();
        }
        // The helper reports CAMERA_WITH_STORAGE as the permission type whatever was denied, and
        // starts the capture only from onPermissionsGranted.
        permissionManager.requestPermissions(this,  new PermissionDialogHelper() {

            @Override
            protected PermissionType getPermissionType(List<String> deniedPermissions) {
                return PermissionType.CAMERA_WITH_STORAGE;
            }

            @Override
            public void onPermissionsGranted(List<String> grantedPermissions) {
                take();
            }
        }, Arrays.asList(permissions));
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer only when a request was made through permissionManager,
        // which otherwise is still null.
        if(null!=permissionManager)
            permissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Requested as a list by requestPermission; although declared below it, the field is set
     * during construction, before any chooser callback can use it.
     */
    private String[] permissions = { Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_EXTERNAL_STORAGE};
    @Override
    protected ContextHolder addInterface() {
        return null;
    }
}
