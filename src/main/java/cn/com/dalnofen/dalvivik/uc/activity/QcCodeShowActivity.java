/*
 * Shows the signed-in user's name and a QR code built from the MD5 hex of their company id, and
 * lets them save the displayed card to the system gallery. The QR bitmap is encoded with a logo on
 * an IO thread and delivered on the main thread, where it fills the image and enables Save. A
 * missing id, an empty hash or a failed encoding shows a fallback logo and a toast instead. Saving
 * requests storage permissions, snapshots a view to a bitmap and inserts it into MediaStore. It
 * then broadcasts a scan request and connects a MediaScannerConnection that scans the stored url.
 * onDestroy disposes the encoding subscription and disconnects the scanner.
 */
package cn.com.dalnofen.dalvivik.uc.activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionManager;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionDialogHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionType;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;

import com.dalvivik.lib.dialog.loading.LoadingDialog;
import com.dalvivik.lib.qrcode.QrCodeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Arrays;
import java.util.List;

public class QcCodeShowActivity extends DalvivikBaseActivity implements View.OnClickListener {
    /**
     * In dp. It is converted to px and applied to all four sides of the QR image.
     */
    private static final int PADDING = 30;
    /**
     * In dp. It is converted to px and passed as the size argument of encodeWithLogo.
     */
    private static final int LOG_SIZE = 280;

    private View save;
    private ImageView ivQrCode;
    private TextView tvName;
    /**
     * Built in initViews. dismissLoadingDialog closes it only while it is showing.
     */
    private LoadingDialog loadingDialog;
    /**
     * The encoding subscription, held so onDestroy can dispose it and its callbacks stop reaching
     * this activity's views.
     */
    private Disposable subscription;
    private PermissionManager permissionManager;

    /**
     * Both storage permissions are requested together on every save, passed as a list.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_qr_code_show);

        // The client is created up front but connected only after an image has been inserted. Once
        // connected it scans whatever url holds, and it disconnects when that scan completes.
        msc = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                msc.scanFile(url, "image/*");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                msc.disconnect();
            }
        });
        initViews();
        setData();
    }

    private void initViews() {
        tvName = (TextView) findViewById(R.id.tv_name);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        save = findViewById(R.id.btn_save);
        save.setOnClickListener(this);
        // Stays disabled until a QR bitmap is set, so the button cannot save the fallback picture.
        save.setEnabled(false);
        showLoadingDialog(false);

        int padding = DensityUtil.dpToPx(this, PADDING);
        ivQrCode.setPadding(padding, padding, padding, padding);
    }

    private void setData() {

        // Requires a login result to be present. Its full name labels the card.
        LoginRes loginRes = UserApiProvider.getInstance().getLoginRes();
        tvName.setText(loginRes.getFullName());

        String companyId = loginRes.getCompanyId();
        if (TextUtils.isEmpty(companyId)) {
            showDefaultPic();
        } else {
            // The QR payload is the hex MD5 of the company id, not the id itself. An empty hash
            // falls back the same way a missing id does.
            String md5 = Md5Util.md5Hex(companyId);
            if (TextUtils.isEmpty(md5)) {
                showDefaultPic();
            } else {
                createQrImageWithLogo(md5);
            }
        }
    }

    private void showDefaultPic() {
        ivQrCode.setImageResource(R.drawable.icon_dalvivik_logo_size386);
        ToastHelper.getInstance().showToast("二维码生成失败");
    }

    private void createQrImageWithLogo(String data) {
        subscription = Observable.create(e -> {
            // Runs on an IO thread. The logo is read from a drawable resource and cast to
            // BitmapDrawable.
            Bitmap logoBmp = ((BitmapDrawable) getResources().
                    getDrawable(R.drawable.uc_icon_dalvivik_qr_code)).getBitmap();

            Bitmap bitmap = QrCodeUtils.encodeWithLogo(data,
                    DensityUtil.dpToPx(QcCodeShowActivity.this, LOG_SIZE), logoBmp);
            if (bitmap != null) {
                e.onNext(bitmap);
                e.onComplete();
            } else {
                // A null bitmap is turned into an error, so the error consumer shows the fallback
                // picture.
                e.onError(new NullPointerException());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        t -> {
                            // Runs on the main thread because of observeOn. This is the only place
                            // that enables Save.
                            ivQrCode.setImageBitmap((Bitmap) t);
                            save.setEnabled(true);
                            dismissLoadingDialog();
                        }, throwable -> {
                            showDefaultPic();
                            dismissLoadingDialog();
                        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        if (v.getId() == R.id.btn_save) {
            saveQrCode2Gallery();
        }
    }

    private void saveQrCode2Gallery() {
        // Created on the first save and reused afterwards, so onRequestPermissionsResult forwards
        // to the same instance.
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        permissionManager.requestPermissions(this, new PermissionDialogHelper() {
            @Override
            protected PermissionType getPermissionType(List<String> permissionsDeniedForever) {
                // Whatever permissions were denied forever, the explanation dialog uses the
                // read/write storage type.
                return PermissionType.RWEXTERNALSTORAGE;
            }

            @Override
            public void onPermissionsGranted(List<String> grantedPermissions) {
                // Runs only after the permissions are granted. The toast depends solely on whether
                // insertImage produced a non-empty url.
                if (saveImageToGallery()) {
                    ToastHelper.getInstance().showToast("保存二维码至系统相册成功");
                } else {
                    ToastHelper.getInstance().showToast("保存二维码至系统相册失败");
                }
            }
        }, Arrays.asList(permissions));
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The manager is null until the first save, and results arriving before then are ignored
        // here.
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    private MediaScannerConnection msc;
    /**
     * Holds the string returned by insertImage. The scanner client reads it on connect, so it must
     * be set before notifyGallery connects.
     */
    private String url = "";
    private boolean saveImageToGallery() {
        // Saves a snapshot of the layout_shop_infos view as it is currently drawn, rather than the
        // encoded QR bitmap.
        View view = findViewById(R.id.layout_shop_infos);
        Bitmap bmp = getCacheBitmapFromView(view);
        if (bmp == null){
            return false;
        }
        // insertImage returns null when it fails. TextUtils.isEmpty treats null as empty, so that
        // case returns false.
        url = MediaStore.Images.Media.insertImage(getContentResolver(),
                bmp,"title", "description");

        if (!TextUtils.isEmpty(url)){
            notifyGallery();
            return true;
        }
        return false;
    }

    private void notifyGallery() {
        // Any exception from the broadcast or the connect is only logged, and saveImageToGallery
        // still reports success.
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + url);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            msc.connect();
        }catch (Exception ex){
            Logger.debug("notify gallery exception");
        }
    }

    private Bitmap getCacheBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        final Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap=null;
        if (drawingCache != null) {
            // Copies the cache, because the cache bitmap is released once caching is disabled on
            // the next line. If no cache could be built, null is returned and the save reports
            // failure.
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so a pending emission does not reach the views.
        checkSubscribe();
        if (msc != null){
            msc.disconnect();
            msc = null;
        }
        super.onDestroy();
    }

    private void checkSubscribe() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }


    public void showLoadingDialog(boolean showProgress) {
        // Only builds the dialog, which back and outside touches cannot cancel. The flag chooses
        // whether it shows progress.
        loadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setWithProgress(showProgress)
                .build();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
