/*
 * Manages the grid of picked picture paths: it shows them through PreviewAdapter, lets the user
 * add more from the camera or from an album, and opens a preview on a tapped item. The starting
 * paths, the maximum count and the camera flag come from a PreviewGridDto argument. Adding opens
 * PicTypeDialog. The camera route starts CameraActivity, and the album route checks the storage
 * permissions and then starts AlbumActivity with request code 1001, asking only for the remaining
 * count. Both routes report back in onActivityResult, where the new paths are appended to the
 * adapter's current ones and the PreviewActivity title shows the total.
 */
package com.dalvivik.lib.album.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalvivik.lib.album.activity.AlbumActivity;
import com.dalvivik.lib.album.activity.PreviewActivity;
import com.dalvivik.lib.album.adapter.PreviewAdapter;
import com.dalvivik.lib.album.adapter.SpacingItemDecoration;
import com.dalvivik.lib.album.dto.PreviewGridDto;
import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.camera.activity.CameraActivity;
import com.dalvivik.lib.camera.dto.CameraViewDto;
import com.dalvivik.lib.permission.PermissionHelper;
import com.dalvivik.lib.entity.PicSelectorInfo;
import com.dalvivik.lib.entity.dto.BaseDeliveryEntity;
import com.dalvivik.lib.preview.PicturePreviewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class PreviewFragment extends Fragment {
    private static final String PRE_DTO_KEY = "bundle_pre_dto";
    /**
     * Upper limit on the grid's paths. Each pick request asks for this value minus the paths
     * already held.
     */
    private int maxCount;
    private boolean enableCamera;
    private PreviewAdapter adapter;
    private PicSelectorInfo selectorInfo;
    /**
     * Kept in step with the adapter through onPathsChanged and rebuilt on each OK result. Its size
     * drives the remaining-count arithmetic.
     */
    private ArrayList<String> selectedImgs;
    private RecyclerView recyclerView;
    /**
     * Both storage permissions are requested together, and the result handler checks the first two
     * grant entries.
     */
    private String [] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    public static PreviewFragment newInstance(PreviewGridDto previewGridDto, PicSelectorInfo selectorInfo) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PRE_DTO_KEY, previewGridDto);
        bundle.putParcelable("extra_pic_selector_info", selectorInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a dto, maxCount and enableCamera stay at 0 and false, and onAddClick returns
        // without opening the dialog.
        final PreviewGridDto previewDto = getArguments().getParcelable(PRE_DTO_KEY);
        selectorInfo = getArguments().getParcelable("extra_pic_selector_info");
        selectedImgs = new ArrayList<>();

        if (previewDto != null) {
            maxCount = previewDto.maxCount;
            enableCamera = previewDto.isCameraEnabled();
            if (previewDto.historyImgs != null) {
                selectedImgs.addAll(previewDto.historyImgs);
            }
        }

        View view = inflater.inflate(R.layout.fragment_preview_layout, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_preview);
        adapter = new PreviewAdapter(getActivity(), maxCount, recyclerView, enableCamera);
        adapter.setPaths(selectedImgs);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The same column count as the GridLayoutManager, so the spacing lines up with the
        // columns.
        final int spanCount = 4;
        int space = getResources().getDimensionPixelSize(R.dimen.dc_dp_4);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spanCount, space, false));
        adapter.setOnPreviewListener(new PreviewAdapter.PreviewListener() {
            @Override
            public void onAddClick() {
                if (previewDto == null) {
                    return;
                }
                // getSelectedImgs reads the adapter's current paths, and the dialog hands that
                // list back to whichever callback runs.
                final PicTypeDialog picTypeDialog = new PicTypeDialog(getActivity(), getSelectedImgs(), previewDto.getPicTypeSpec());
                picTypeDialog.setListener(new PicTypeDialog.PicTypeListener() {
                    @Override
                    public void onCameraSelected(Object obj) {
                        // This is the room left for new photos. For example, maxCount 9 with 3
                        // paths held gives the camera a limit of 6.
                        int maxCount = selectedImgs == null ? PreviewFragment.this.maxCount :
                                PreviewFragment.this.maxCount - selectedImgs.size();

                        CameraViewDto cameraViewDto = new CameraViewDto();
                        cameraViewDto.direction = -1;
                        cameraViewDto.historyImgs = null;//每次弹出相机是新照片
                        cameraViewDto.maxCount = maxCount;
                        cameraViewDto.dirName = previewDto.getDirName();
                        CameraActivity.startSelf(PreviewFragment.this, cameraViewDto);

                        picTypeDialog.dismiss();
                    }
                    @Override
                    public void onAlbumSelected(List<String> selectedList) {
                        // The dialog is dismissed first, so it closes whether the album starts now
                        // or only after the permission prompt.
                        picTypeDialog.dismiss();
                        // If either permission is missing, a request goes out and the album is
                        // started from onRequestPermissionsResult instead.
                        if (PermissionHelper.needsPermissions(PreviewFragment.this, permissions)) {
                            PermissionHelper.requestPermissions(PreviewFragment.this, permissions);
                        } else {
                            // This counts against the list the dialog was built with. For example,
                            // 9 max with 4 listed sets needNum to 5.
                            int maxCount = selectedList == null ? PreviewFragment.this.maxCount :
                                    PreviewFragment.this.maxCount - selectedList.size();
                            // The shared selectorInfo is changed in place before it is passed to
                            // AlbumActivity.
                            selectorInfo.setNeedNum(maxCount);
                            AlbumActivity.startForResultFromFrag(PreviewFragment.this, selectorInfo, 1001);
                        }
                    }
                });
                picTypeDialog.show();
                VdsAgent.showDialog(picTypeDialog);
            }

            @Override
            public void onDeleteClick(int position) {
                //开启我们仿iOS设计的具有动画效果的预览界面
                PicturePreviewActivity.startSelf(getActivity(), getSelectedImgs(), position);
            }

            @Override
            public void onPathsChanged(ArrayList<String> paths) {
                ((PreviewActivity) getActivity()).setTitle(paths.size());
                selectedImgs.clear();
                selectedImgs.addAll(paths);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * A null list is ignored and the current paths stay. The adapter is created in onCreateView,
     * so this works only after that.
     */
    public void setImages(ArrayList<String> images) {
        if (images != null) {
            adapter.setPaths(images);
        }
    }

    public ArrayList<String> getSelectedImgs() {
        return adapter.getSelectedPaths();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result first empties selectedImgs, and mergeImgs then refills it from the
        // adapter's paths plus the new ones.
        if (resultCode == Activity.RESULT_OK) {
            this.selectedImgs.clear();

            switch (requestCode) {
                case 1001: {
                    //相册获取的图片
                    ArrayList<String> selList = data.getStringArrayListExtra(PhotosFragment.SEL_PIC_LIST_KEY);
                    if (selList != null) {
                        mergeImgs(selectedImgs, selList);
                    }
                    ((PreviewActivity) getActivity()).setTitle(selectedImgs.size());
                    break;
                }

                case 1000: {
                    //拍摄的图片
                    BaseDeliveryEntity baseDeliveryEntity = data.getParcelableExtra("BUNDLE_CAMERADTO_OUT");
                    // Only a present, non-empty historyImgs list is merged.
                    if (baseDeliveryEntity != null && baseDeliveryEntity.historyImgs != null && baseDeliveryEntity.historyImgs.size() > 0) {
                        mergeImgs(selectedImgs, baseDeliveryEntity.historyImgs);
                    }
                    ((PreviewActivity) getActivity()).setTitle(selectedImgs.size());
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the full list as the adapter's old paths followed by the new ones and sets it back.
     * For example, with [a, b] held and [c] returned, the adapter gets [a, b, c].
     */
    private void mergeImgs(ArrayList<String> selectedImgs, ArrayList<String> historyImgs) {
        //获取已选中的图片
        ArrayList<String> list = adapter.getSelectedPaths();
        if (list != null) {
            selectedImgs.addAll(list);
        }
        selectedImgs.addAll(historyImgs);

        adapter.setPaths(selectedImgs);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //获取读写权限回调
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED && grantResults[1] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // The same remaining-count rule as the album branch, based on selectedImgs. For
                // example, 9 max with 2 held sets needNum to 7.
                int maxCount = selectedImgs == null ? this.maxCount : this.maxCount - selectedImgs.size();
                //如果能读写 直接启动
                selectorInfo.setNeedNum(maxCount);
                AlbumActivity.startForResultFromFrag(this, selectorInfo, 1001);
            } else {
                // Rationale checks need API 23, so below that a denial gets no further response
                // here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only the write permission decides between showing the rationale dialog and
                    // showing the toast.
                    boolean canShowRationale = getActivity().shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (canShowRationale) {
                        PermissionHelper.showRationaleDialog(this, permissions);
                    } else {
                        //用户勾选了not prompt
                        Toast toast = Toast.makeText(getContext(), getString(R.string.dc_read_write_permission_promption), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            }
        }
    }

    /**
     * Each lifecycle and visibility hook calls super first and then reports the event to VdsAgent.
     */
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
