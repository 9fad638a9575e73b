/*
 * Receives the compressed image files from UnnecessaryInfoView's compression pipeline on the main
 * thread and passes their absolute paths to the view's upload step, tagged with the upload type it
 * was created with. When compression fails, it closes the view's loading dialog and asks whether
 * to continue; confirming re-runs the view's uploadPic with the pending list for that type.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.util.List;

class CompressResultObserver implements Observer<List<File>>
{
    final UnnecessaryInfoView infoView;
    final String type;
    
    CompressResultObserver(final UnnecessaryInfoView infoView, final String type) {
        this.infoView = infoView;
        this.type = type;
    }
    
    public void onComplete() {
    }
    
    /**
     * Reached when the compression chain fails. That includes a map step there returning null,
     * which RxJava 2 rejects with a NullPointerException.
     */
    public void onError(final Throwable t) {
        this.infoView.disMissDialog();
        final CustomDialog create = new TypedDialog.ZddDialog(this.infoView.getContext()).setTitleRes(R.string.tips).setMessage((CharSequence)"\u538b\u7f29\u5931\u8d25\uff0c\u662f\u5426\u7ee7\u7eed").setPositiveButton(R.string.sure, (dialog, which) -> retryUpload(this.type, dialog, which)).setNegativeButton(R.string.cancel_half_space, CompressResultObserver::cancelDialog).create();
        create.show();
        VdsAgent.showDialog(create);
    }

    final void retryUpload(final String type, final DialogInterface dialog, final int which) {
        // 重新压缩并上传所选图片
        dialog.dismiss();
        // Only "01" (shop) and "02" (square) are handled; any other type just closes the prompt.
        // The list used is the one compressPic stored, so the whole pending selection is retried.
        if ("01".equals(type)) {
            this.infoView.uploadPic(this.infoView.pics, type);
        } else if ("02".equals(type)) {
            this.infoView.uploadPic(this.infoView.inDoorPics, type);
        }
    }

    static final void cancelDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
    
    public void onNext(final List<File> list) {
        this.uploadCompressedFiles(list);
    }
    
    public void onSubscribe(final Disposable disposable) {
    }
    
    /**
     * Keeps the list order. An empty list yields an empty array, which uploadFiles answers with a
     * toast.
     */
    public void uploadCompressedFiles(final List<File> list) {
        final String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            array[i] = list.get(i).getAbsolutePath();
        }
        this.infoView.uploadFiles(array, this.type);
    }
}
