package com.dalvivik.lib.camera;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class CameraResources {
    public static final class DimenRes {
        public static final int dc_dp_4 = R.dimen.dc_dp_4;
        public static final int dc_dp_40 = R.dimen.dc_dp_40;
        public static final int dc_dp_60 = R.dimen.dc_dp_60;
    }
    public static final class DrawableRes {
        public static final int ic_flash_auto = R.drawable.ic_flash_auto;
        public static final int ic_flash_off = R.drawable.ic_flash_off;
        public static final int ic_flash_on = R.drawable.ic_flash_on;
    }
    public static final class IdRes {
        public static final int bt_commit = R.id.bt_commit;
        public static final int dcbv_view = R.id.dcbv_view;
        public static final int iv_album = R.id.iv_album;
        public static final int iv_camera = R.id.iv_camera;
        public static final int iv_facing = R.id.iv_facing;
        public static final int iv_flash = R.id.iv_flash;
        public static final int iv_preview = R.id.iv_preview;
        public static final int iv_take_picture = R.id.iv_take_picture;
        public static final int ll_album = R.id.ll_album;
        public static final int ll_preview = R.id.ll_preview;
        public static final int ll_root = R.id.ll_root;
        public static final int ll_take_photo = R.id.ll_take_photo;
        public static final int rv_album = R.id.rv_album;
        public static final int rv_photos = R.id.rv_photos;
        public static final int rv_preview = R.id.rv_preview;
        public static final int stub_left = R.id.stub_left;
        public static final int stub_right = R.id.stub_right;
        public static final int surface_view = R.id.surface_view;
        public static final int tcv_view = R.id.tcv_view;
        public static final int texture_view = R.id.texture_view;
        public static final int tv_album = R.id.tv_album;
        public static final int tv_camera = R.id.tv_camera;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_direction = R.id.tv_direction;
        public static final int tv_right = R.id.tv_right;
        public static final int vf_view = R.id.vf_view;
        public static final int vs_camera = R.id.vs_camera;
    }
    public static final class LayoutRes {
        public static final int activity_camera = R.layout.activity_camera;
        public static final int fragment_album_layout = R.layout.fragment_album_layout;
        public static final int fragment_camera = R.layout.fragment_camera;
        public static final int fragment_photos_layout = R.layout.fragment_photos_layout;
        public static final int fragment_preview_layout = R.layout.fragment_preview_layout;
        public static final int surface_view = R.layout.surface_view;
        public static final int texture_view = R.layout.texture_view;
        public static final int view_bottom_camera = R.layout.view_bottom_camera;
        public static final int view_camera_frame = R.layout.view_camera_frame;
        public static final int view_camera_no_frame = R.layout.view_camera_no_frame;
        public static final int view_default_bottom_left = R.layout.view_default_bottom_left;
        public static final int view_default_bottom_right = R.layout.view_default_bottom_right;
        public static final int view_dialog_pic_type = R.layout.view_dialog_pic_type;
        public static final int view_frame = R.layout.view_frame;
        public static final int view_top_camera = R.layout.view_top_camera;
    }
    public static final class StringRes {
        public static final int dc_camera_permisson_promption = R.string.dc_camera_permisson_promption;
        public static final int dc_count_completed = R.string.dc_count_completed;
        public static final int dc_count_pic_took = R.string.dc_count_pic_took;
        public static final int dc_read_write_permission_promption = R.string.dc_read_write_permission_promption;
        public static final int dc_sure = R.string.dc_sure;
        public static final int dc_take_picture_exception = R.string.dc_take_picture_exception;
        public static final int fcv_vertical = R.string.fcv_vertical;
    }
    public static final class StyleRes {
        public static final int dialog_style = R.style.dialog_style;
    }
    public static final class StyleableRes {
        public static final int[] FrameCameraView = R.styleable.FrameCameraView;
        public static final int FrameCameraView_bottomTips = R.styleable.FrameCameraView_bottomTips;
        public static final int FrameCameraView_frameDirection = R.styleable.FrameCameraView_frameDirection;
        public static final int FrameCameraView_verticalFrameMarginTop = R.styleable.FrameCameraView_verticalFrameMarginTop;
    }
}
