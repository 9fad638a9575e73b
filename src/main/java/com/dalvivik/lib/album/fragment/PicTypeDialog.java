/*
 * Bottom sheet offering two sources for pictures, a camera row and an album row. Tapping either
 * row passes the list the dialog was built with to the matching PicTypeListener method. Every
 * constructor first inflates the layout and wires the rows. The three-argument form then applies a
 * PicTypeSpec that can replace the default icons and labels. The public setters write straight to
 * the inflated views.
 */
package com.dalvivik.lib.album.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.entry.PicTypeSpec;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * Function: 照片结果来源选择弹出框
 */

public class PicTypeDialog extends BottomSheetDialog {

    private ImageView cameraIcon;
    private ImageView albumIcon;
    private TextView cameraText;
    private TextView albumText;
    /**
     * Read at click time, so it can be set after construction. While none is set, taps do nothing.
     */
    private PicTypeListener listener;

    /**
     * The same selectedList object is captured by both click listeners and handed unchanged to
     * whichever row is tapped.
     */
    public PicTypeDialog(@NonNull Context context, final List<String> selectedList) {
        super(context);
        onAlbumSelected(selectedList);
    }

    public PicTypeDialog(@NonNull Context context, List<String> selectedList, PicTypeSpec picTypeSpec) {
        this(context, selectedList);
        applySpec(picTypeSpec);
    }

    /**
     * Builds the content view and fills the four view fields. applySpec and the setters depend on
     * those fields, so this runs first in every constructor.
     */
    private void onAlbumSelected(final List<String> selectedList) {
        View view = getLayoutInflater().inflate(R.layout.view_dialog_pic_type, null);
        LinearLayout cameraLayout = (LinearLayout) view.findViewById(R.id.ll_take_photo);//拍照
        LinearLayout albumLayout = (LinearLayout) view.findViewById(R.id.ll_album);//从相册选取
        cameraIcon = (ImageView) view.findViewById(R.id.iv_camera);//拍照
        cameraText = (TextView) view.findViewById(R.id.tv_camera);//拍照
        albumIcon = (ImageView) view.findViewById(R.id.iv_album);//从相册选取
        albumText = (TextView) view.findViewById(R.id.tv_album);//从相册选取
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog does not dismiss itself, so the listener decides when it closes.
                if(listener != null) {
                    listener.onCameraSelected(selectedList);
                }
            }
        });

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(listener != null) {
                    listener.onAlbumSelected(selectedList);
                }
            }
        });
        this.setContentView(view);
    }

    private void applySpec(PicTypeSpec picTypeSpec) {
        // An icon id of -1 or an empty or null text keeps the layout's default, so a spec can
        // override only some of the parts.
        if(picTypeSpec.cameraIcon != -1) {
            setCameraIcon(picTypeSpec.cameraIcon);
        }
        if (picTypeSpec.albumIcon != -1) {
            setAlbumIcon(picTypeSpec.albumIcon);
        }
        if (!TextUtils.isEmpty(picTypeSpec.cameraText)) {
            setCameraText(picTypeSpec.cameraText);
        }
        if (!TextUtils.isEmpty(picTypeSpec.albumText)) {
            setAlbumText(picTypeSpec.albumText);
        }
    }

    public void setCameraIcon(int cameraIcon) {
        this.cameraIcon.setImageResource(cameraIcon);
    }

    public void setAlbumIcon(int albumIcon) {
        this.albumIcon.setImageResource(albumIcon);
    }

    public void setCameraText(String cameraText) {
        this.cameraText.setText(cameraText);
    }

    public void setAlbumText(String albumText) {
        this.albumText.setText(albumText);
    }

    public void setListener(PicTypeListener listener) {
        this.listener = listener;
    }

    public interface PicTypeListener {
        /**
         * Typed as Object, but the dialog always passes it the same List<String> that the album
         * callback gets.
         */
        void onCameraSelected(Object obj);
        void onAlbumSelected(List<String> selectedList);
    }
}
