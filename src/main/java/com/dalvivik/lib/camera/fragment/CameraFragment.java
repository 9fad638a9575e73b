/*
 * Runs a multi-shot capture screen. It inflates a framed or unframed camera view according to
 * dto.direction, and starts the camera in onStart once camera permission is granted. Each
 * picture's bytes are written on an executor thread. The worker posts the saved path to a handler,
 * which appends it to imagePaths, clears the saving flag and shows the newest preview with a
 * count. imagePaths is seeded from dto.historyImgs and is handed back through finishWithResult.
 * The camera stops in onStop; pending messages and the executor are dropped in onDestroy.
 */
package com.dalvivik.lib.camera.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.camera.activity.CameraActivity;
import com.dalvivik.lib.camera.utils.FileUtil;
import com.dalvivik.lib.camera.dto.CameraViewDto;
import com.dalvivik.lib.camera.view.CameraView;
import com.dalvivik.lib.camera.view.DefaultCameraBottomView;
import com.dalvivik.lib.camera.view.FrameCameraView;
import com.dalvivik.lib.camera.view.TopCameraView;
import com.dalvivik.lib.entity.dto.BaseDeliveryEntity;
import com.dalvivik.lib.preview.PicturePreviewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Instrumented
public class CameraFragment extends Fragment {
    private static final int MSG_PICTURE_SAVED = 0x2a5;
    private static final String DTO_ARG_KEY = "BUNDLE_CAMERA_DTO";
    private static final int REQUEST_CAMERA_PERMISSION = 0x331;

    private TopCameraView topView;
    private DefaultCameraBottomView bottomView;
    private CameraView cameraView;

    private CameraViewDto dto;
    /**
     * Holds the earlier images first, then new captures in the order they were saved. It is only
     * changed on the handler's thread and in onCreate, and onTakePicture keeps its size at or
     * below dto.maxCount.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Set in onPictureTaken on the main thread and cleared once the capture's save has ended.
     */
    private volatile boolean saving = false;
    /**
     * Created on the first save. A cached pool runs each save on an idle or new thread.
     */
    private ExecutorService executor;

    /**
     * With no Looper argument, the handler binds to the looper of the thread that constructs the
     * fragment, so the list and views are updated there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what == MSG_PICTURE_SAVED) {
                String path = (String) message.obj;
                imagePaths.add(path);
                saving = false;
                bottomView.showPreview(path, getCountText());
            }
            return true;
        }
    });

    private CameraView.PictureCallback cameraCallback = new CameraView.PictureCallback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            super.onCameraOpened(cameraView);
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            super.onCameraClosed(cameraView);
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            // An empty capture leaves saving false, so the user can press the shutter again.
            if (data == null || data.length == 0) {
                Toast toast = Toast.makeText(getContext(), R.string.dc_take_picture_exception, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            // The flag is set before the save is queued, so onTakePicture rejects further shots
            // until the handler or the failure branch clears it.
            saving = true;
            saveAndNotify(data);
        }
    };

    private void saveAndNotify(final byte[] data) {
        if(executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // saveFile returns a path even when the write failed and the file was deleted, so
                // the result is checked before it is used.
                String path = FileUtil.saveFile(getContext(), data, dto.dirName);
                if(!FileUtil.isFileNonEmpty(path)) {
                    Log.w("@@@@ L111", "CameraFragment:run() -> save File error");
                    // The flag is cleared from the worker thread here; volatile makes the change
                    // visible to the main thread's next shutter check.
                    saving = false;
                } else {
                    Message msg = Message.obtain();
                    msg.what = MSG_PICTURE_SAVED;
                    msg.obj = path;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * The DTO goes into the arguments so it is restored with the fragment after recreation.
     */
    public static CameraFragment newInstance(@NonNull CameraViewDto dto) {
        final CameraFragment fragment = new CameraFragment();
        final Bundle args = new Bundle();
        args.putParcelable(DTO_ARG_KEY, dto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must contain the DTO, because every later step reads dto.
        dto = getArguments().getParcelable(DTO_ARG_KEY);
        if(dto.historyImgs != null && !dto.historyImgs.isEmpty()) {
            imagePaths.addAll(dto.historyImgs);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After the views are bound, the last image is shown, which may come from history or from
        // captures kept in the retained list.
        if(!imagePaths.isEmpty()) {
            bottomView.showPreview(imagePaths.get(imagePaths.size() - 1), getCountText());
        }
    }

    private String getCountText() {
        // For example, two paths with maxCount 5 give "2/5".
        return imagePaths.size() + "/" + dto.maxCount;
    }

    private void setupListeners() {
        topView.setTopActionListener(new TopCameraView.FlashFacingListener() {
            @Override
            public void onFlashChanged(int type) {
                cameraView.setFlash(type);
            }

            @Override
            public void onFacingChanged(boolean isFront) {
                // The mapping matches CameraFacing: 1 is front and 0 is back.
                cameraView.setFacing(isFront ? 1 : 0);
            }
        });

        bottomView.setActionListener(new DefaultCameraBottomView.ActionListener() {
            @Override
            public void onCancel() {
                if(getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onTakePicture() {
                // The guards run in order: the camera must be open, no save may be in progress,
                // and the count must be under the limit.
                if (!cameraView.isCameraOpened()) {
                    return;
                }
                if (saving) {
                    return;
                }

                // For example, with maxCount 5 and five stored paths, only a toast is shown and no
                // picture is taken.
                if(imagePaths.size() >= dto.maxCount) {
                    Toast toast = Toast.makeText(getContext(), String.format(getString(R.string.dc_count_pic_took), dto.maxCount), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                cameraView.takePicture();
            }

            @Override
            public void onPreviewClick(String path) {
                // indexOf gives the first matching position, or -1 when the path is not in the
                // list.
                int idx = indexOfImage(path);
                PicturePreviewActivity.startSelf(getContext(), imagePaths, idx);
            }

            @Override
            public void onRightClick() {
                finishWithResult();
            }
        });

        // The callback is registered only after bindViews has inflated cameraView; onDestroyView
        // removes it.
        cameraView.addCallback(cameraCallback);
    }

    public void finishWithResult() {
        if(getActivity() == null) {
            return;
        }
        Intent data = new Intent();
        // The result is a base entity, not a CameraViewDto, carrying only maxCount and the image
        // paths; readers must unparcel it as that type.
        BaseDeliveryEntity outDto = new BaseDeliveryEntity();
        outDto.maxCount = dto.maxCount;
        // The intent receives this fragment's own list object as the history.
        outDto.historyImgs = imagePaths;
        data.putExtra(CameraActivity.BUNDLE_CAMERADTO_OUT, outDto);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Any exception from start shows a toast and closes the host activity.
     */
    private void startCamera() {
        try {
            if (cameraView != null) {
                cameraView.start();
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(getContext(), "启动摄像头失败", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            if(getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void stopCamera() {
        if (cameraView != null) {
            cameraView.stop();
        }
    }

    private int indexOfImage(String path) {
        return imagePaths.indexOf(path);
    }

    private void bindViews(View parentView) {
        topView = (TopCameraView) parentView.findViewById(R.id.tcv_view);
        bottomView = (DefaultCameraBottomView) parentView.findViewById(R.id.dcbv_view);
        inflateCameraStub();
    }

    private void inflateCameraStub() {
        // getView is non-null here only because this runs from onViewCreated, after onCreateView
        // has returned the layout.
        ViewStub stub = (ViewStub) getView().findViewById(R.id.vs_camera);
        int direction = dto.direction;
        // -1 means no frame. Any other value needs the framed layout to inflate a FrameCameraView,
        // or the cast below fails.
        if (direction == -1) {
            stub.setLayoutResource(R.layout.view_camera_no_frame);
        } else {
            stub.setLayoutResource(R.layout.view_camera_frame);
        }
        cameraView = (CameraView) stub.inflate();
        if (direction != -1) {
            ((FrameCameraView) cameraView).changeDirection(direction);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        checkCameraPermission();
    }

    private void checkCameraPermission() {
        // The check runs on every onStart, so granting permission in settings takes effect when
        // the user returns.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //noinspection all
                if (getActivity().shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showPermissionRationale();
                } else {
                    // The answer arrives in onRequestPermissionsResult with
                    // REQUEST_CAMERA_PERMISSION.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            } else {
                try {
                    startCamera();
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    finishActivity();
                }
            }
        }
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //noinspection all
                    if (getActivity().shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        showPermissionRationale();
                    } else {
                        Toast toast = Toast.makeText(getContext(), getString(R.string.dc_camera_permisson_promption), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        finishActivity();
                    }
                }
            }
        }
    }

    private void showPermissionRationale() {
        new android.support.v7.app.AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(R.string.dc_camera_permisson_promption)
                .setCancelable(false)
                .setPositiveButton(R.string.dc_sure, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        String[] permissions = new String[]{Manifest.permission.CAMERA};
                        requestPermissions(permissions, REQUEST_CAMERA_PERMISSION);
                    }
                })
                .show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here pairs with the start in onStart, so the camera is released whenever the
        // screen is not visible.
        stopCamera();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(cameraView != null) {
            cameraView.removeCallback(cameraCallback);
            // Clearing the reference makes the null checks in startCamera and stopCamera skip a
            // camera view that has already been torn down.
            cameraView.removeAllViews();
            cameraView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // A null token removes all pending messages, so no MSG_PICTURE_SAVED reaches the
            // handler after the views are gone.
            handler.removeCallbacksAndMessages(null);
        }
        if(executor != null) {
            // shutdownNow interrupts running saves and discards queued ones; a write already under
            // way may still leave its file on disk.
            executor.shutdownNow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
