/*
 * Entry point for picking images. Builder gathers the settings, and create checks that an image
 * engine is set, writes the media filter and camera switch to the shared AlbumSettings, and
 * returns a selector with its PicOptions attached. The selector adds an invisible AgencyFragment
 * to the activity and launches the camera, album, preview and choice-dialog screens from that
 * fragment. It also hands the fragment the ResultListener and a permission callback. Static
 * helpers read result lists and entities out of returned intents.
 */
package com.dalvivik.lib.entry;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dalvivik.lib.album.activity.AlbumActivity;
import com.dalvivik.lib.album.activity.PreviewActivity;
import com.dalvivik.lib.album.dto.PreviewGridDto;
import com.dalvivik.lib.album.entity.AlbumSettings;
import com.dalvivik.lib.album.fragment.AgencyFragment;
import com.dalvivik.lib.album.fragment.PicTypeDialog;
import com.dalvivik.lib.album.listener.ResultListener;
import com.dalvivik.lib.album.mime.MimeType;
import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.camera.activity.CameraActivity;
import com.dalvivik.lib.camera.dto.CameraViewDto;
import com.dalvivik.lib.entity.PicSelectorInfo;
import com.dalvivik.lib.entity.dto.BaseDeliveryEntity;
import com.dalvivik.lib.image.ImageEngine;
import com.dalvivik.lib.config.ImageEngineConfig;
import com.dalvivik.lib.permission.PermissionHelper;
import com.dalvivik.lib.preview.PicturePreviewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择器的入口
 */

public class PicSelector {

    /**
     * The same tag is used both to find and to add the helper fragment, so repeated selectors on
     * one activity share a single instance.
     */
    static final String FRAGMENT_TAG = "agencyFragment";

    private AgencyFragment agencyFragment;

    private PicOptions options;

    private PicSelector(AppCompatActivity activity) {
        agencyFragment = attachAgencyFragment(activity);
    }

    /**
     * Reuses the fragment already added under FRAGMENT_TAG. Otherwise it adds a new one without a
     * view and commits it.
     */
    private AgencyFragment attachAgencyFragment(AppCompatActivity activity) {
        AgencyFragment fragment = findAgencyFragment(activity);
        boolean isNewInstance = fragment == null;
        if (isNewInstance) {
            fragment = AgencyFragment.newInstance();

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            FragmentTransaction added = fragmentTransaction.add(fragment, FRAGMENT_TAG);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction,fragment,FRAGMENT_TAG,added);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. executePendingTransactions then runs it at once, so the fragment is
            // attached and findable before any screen is launched from it.
            added.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    private AgencyFragment findAgencyFragment(AppCompatActivity activity) {
        return (AgencyFragment) activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    /**
     * Also passes the result listener on to the fragment. options must not be null, because every
     * open method reads its fields.
     */
    public PicSelector setOptions(PicOptions options) {
        this.options = options;
        agencyFragment.setListener(options.albumOptions);
        return this;
    }

    /***
     * 拍照
     */
    public void openCamera() {
        CameraActivity.startSelf(agencyFragment, buildCameraDto());
    }


    /**
     * Builds a fresh dto on each call from five of the camera-related options.
     */
    private CameraViewDto buildCameraDto() {
        CameraViewDto cameraViewDto = new CameraViewDto();
        cameraViewDto.direction = options.direction;
        cameraViewDto.historyImgs = options.historyImages;
        cameraViewDto.maxCount = options.maxCount;
        cameraViewDto.dirName = options.dirName;
        cameraViewDto.isCleanHistory = options.cleanHistory;
        return cameraViewDto;
    }

    /**
     * Builds the edit/delete dto and the limits info from the current options on every call, then
     * launches the preview from the helper fragment.
     */
    public void openPreview() {
        PreviewActivity.startForResultFromFrag(agencyFragment, buildPreviewDto(), buildSelectorInfo());
    }

    /***
     * preview 编辑删除的参数
     */
    private PreviewGridDto buildPreviewDto() {
        PreviewGridDto dto = new PreviewGridDto();
        dto.maxCount = options.maxCount;
        dto.historyImgs = options.historyImages;
        dto.setTitle(options.title);
        dto.setPicEditable(options.picEditable);
        dto.setPicTypeSpec(options.picTypeSpec);
        dto.setDirName(options.dirName);
        return dto;
    }


    /**
     * Used by both the preview launch and the album launch. needNum takes maxCount, so a maxCount
     * of 0 from an unset builder replaces PicSelectorInfo's default of 8.
     */
    private PicSelectorInfo buildSelectorInfo() {
        PicSelectorInfo info = new PicSelectorInfo();
        info.setNeedNum(options.maxCount);
        info.setOriginTag(options.originTag);
        info.setAccentColor(options.accentColor);
        return info;
    }

    /**
     * 预览图片
     */
    public void previewPicture(int currentPosition) {
        // currentPosition indexes into historyImages. The list is passed as it is, so it is null
        // if the builder never set it.
        PicturePreviewActivity.startSelf(agencyFragment, options.historyImages, currentPosition);
    }

    /**
     * 显示选择照片dailog
     */
    public void showPickerDialog() {
        // Without an attached context neither the dialog nor a toast can be built, so the call
        // returns and does nothing.
        if (agencyFragment.getContext() == null) {
            return;
        }

        // Registered before the dialog is shown, so a permission request made from onAlbumSelected
        // below already has a handler for its outcome.
        agencyFragment.setPermissionCallback(new AgencyFragment.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Uses the same album launch and request code 1001 that onAlbumSelected uses when
                // the permission is already held.
                AlbumActivity.startForResultFromFrag(agencyFragment, buildSelectorInfo(), 1001);
            }

            @Override
            public void onPermissionDenied() {
                // Below API 23 a denial gets no follow-up, because
                // shouldShowRequestPermissionRationale needs that API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (agencyFragment.getActivity().shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                        PermissionHelper.showRationaleDialog(agencyFragment, PermissionHelper.PERMISSIONS);
                    } else {
                        // 用户选择了拒绝并且不再提示
                        Toast toast = Toast.makeText(agencyFragment.getContext(),agencyFragment.getContext().getString(R.string.dc_read_write_permission_promption), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            }
        });

        // The listener below captures dialog, so this variable has to stay effectively final.
        PicTypeDialog dialog = new PicTypeDialog(agencyFragment.getContext(), options.historyImages,options.picTypeSpec);
        dialog.setListener(new PicTypeDialog.PicTypeListener() {
            @Override
            public void onCameraSelected(Object o) {
                openCamera();
                dialog.dismiss();
            }

            @Override
            public void onAlbumSelected(List<String> pics) {

                // Opens the album at once when both storage permissions are held. Otherwise it
                // asks for them and leaves the outcome to the callback set above. Either way the
                // dialog closes right away, and the pics argument is not used.
                if (!PermissionHelper.needsPermissions(agencyFragment, PermissionHelper.PERMISSIONS)) {
                    AlbumActivity.startForResultFromFrag(agencyFragment, buildSelectorInfo(), 1001);
                } else {
                    PermissionHelper.requestPermissions(agencyFragment, PermissionHelper.PERMISSIONS);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Setters only store values and return the builder for chaining. Apart from the image engine,
     * nothing reaches a selector until create is called.
     */
    public static class Builder {
        /**
         * Unset values reach PicOptions as Java defaults: maxCount 0, direction 0, cleanHistory
         * false and dirName null. accentColor starts at -1, which as an ARGB int is 0xFFFFFFFF,
         * the same white that PicSelectorInfo uses by default.
         */
        private int maxCount;
        private boolean picEditable;//是否需要编辑图片后可删除
        //标题
        private String title;
        /**
         * 历史的图片
         */
        private ArrayList<String> historyImages;

        /**
         * 照相方向
         */
        private int direction;

        /**
         * 图片源
         */
        private int originTag;

        /**
         * 选择器的主题色
         */
        private int accentColor = -1;

        /**
         * 是否清楚历史的图片
         */
        private boolean cleanHistory;

        /**
         * 文件目录
         */
        private String dirName;

        /**
         * 照相 图标
         */
        private int cameraIcon = -1;

        /**
         * 相册 图标
         */
        private int albumIcon = -1;

        /**
         * 照相 文案
         */
        private String cameraText;

        /**
         * 相册 文案
         */
        private String albumText;
        //返回结果的监听者
        private ResultListener albumOptions;

        //对媒体类型进行筛选默认图片
        private Set<MimeType> imageTypes = MimeType.ofImage();

        //照相机的开关
        private boolean showCamera = true;


        public Builder setPicEditable(boolean picEditable) {
            this.picEditable = picEditable;
            return this;
        }
        public Builder setCleanHistory(boolean cleanHistory) {
            this.cleanHistory = cleanHistory;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHistoryImages(ArrayList<String> historyImages) {
            this.historyImages = historyImages;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDirName(String dirName) {
            this.dirName = dirName;
            return this;
        }

        public Builder setOriginTag(int originTag) {
            this.originTag = originTag;
            return this;
        }
        /**
         * Sets the engine on the ImageEngineConfig singleton, so it applies to every selector, not just
         * this builder. create fails without it.
         */
        public Builder setImageEngine(ImageEngine imageEngine) {
            ImageEngineConfig.getInstance().imageEngine = imageEngine;
            return this;
        }
        public Builder setAlbumOptions(ResultListener listener) {
            this.albumOptions = listener;
            return this;
        }

        public Builder setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public Builder setCameraIcon(int cameraIcon) {
            this.cameraIcon = cameraIcon;
            return this;
        }

        public Builder setAlbumIcon(int albumIcon) {
            this.albumIcon = albumIcon;
            return this;
        }

        public Builder setCameraText(String cameraText) {
            this.cameraText = cameraText;
            return this;
        }

        public Builder setAlbumText(String albumText) {
            this.albumText = albumText;
            return this;
        }
        //媒体类型的筛选
        public Builder setImageTypes(Set<MimeType> types) {
            this.imageTypes = types;
            return this;
        }
        //设置是否显示拍照按钮，默认显示
        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /**
         * Throws before any fragment is attached when no ImageEngine has been set on the
         * singleton. Every PicOptions field is then overwritten from the builder, so PicOptions'
         * own initial values (direction -1, cleanHistory true, dirName "pictures") never apply to
         * a selector made here.
         */
        public PicSelector create(AppCompatActivity activity) {
            if(ImageEngineConfig.getInstance().imageEngine==null){
                throw new RuntimeException("please setImageEngine");
            }
            PicSelector selector = new PicSelector(activity);
            PicOptions options = new PicOptions();
            options.albumOptions = albumOptions;
            options.maxCount = maxCount;
            options.historyImages = historyImages;
            options.direction = direction;
            options.originTag = originTag;
            options.picEditable = picEditable;
            options.title = title;
            options.cleanHistory = cleanHistory;
            options.dirName = dirName;
            options.accentColor = accentColor;
            // imageTypes and showCamera are stored on the AlbumSettings singleton, not on the
            // selector, so each create overwrites the values left by earlier ones.
            AlbumSettings albumSettings=AlbumSettings.getInstance();
            albumSettings.imageTypes=imageTypes;
            albumSettings.showCamera=showCamera;
            //传递选择文件的文本
            PicTypeSpec picTypeSpec = new PicTypeSpec();
            picTypeSpec.cameraIcon = cameraIcon;
            picTypeSpec.albumIcon = albumIcon;
            picTypeSpec.cameraText = cameraText;
            picTypeSpec.albumText = albumText;
            options.picTypeSpec = picTypeSpec;
            // Attaches the options last, which also hands albumOptions to the fragment. A listener
            // that was never set is passed on as null.
            selector.setOptions(options);
            return selector;
        }
    }


    /**
     * Reads the entity stored under this extra key, and returns null when the intent has no such
     * extra.
     */
    public static BaseDeliveryEntity getCameraResult(@NonNull Intent data) {
        BaseDeliveryEntity results = data.getParcelableExtra("BUNDLE_CAMERADTO_OUT");
        return results;
    }

    /**
     * Reads the selected paths stored under this key, and returns null when the key is absent.
     */
    public static List<String> getSelectedPicList(@NonNull Intent data) {
        List<String> results = data.getStringArrayListExtra("bundle_sel_pic_list");
        return results;
    }
    /**
     * Same kind of lookup under the pic_path_list key, and also null if that key is missing.
     */
    public static List<String> getPicPathList(@NonNull Intent data) {
        List<String> results = data.getStringArrayListExtra("pic_path_list");
        return results;
    }
}
