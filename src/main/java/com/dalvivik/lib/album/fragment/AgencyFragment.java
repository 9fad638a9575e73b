/*
 * Turns activity results and permission results into plain callbacks. A caller sets a
 * ResultListener or a PermissionCallback and starts the request from this fragment.
 * onActivityResult turns an OK reply into a list of path strings, and onRequestPermissionsResult
 * turns the grant array into a granted or denied call. The lifecycle and visibility overrides call
 * super first and then pass each event on to VdsAgent.
 */
package com.dalvivik.lib.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.dalvivik.lib.album.listener.ResultListener;
import com.dalvivik.lib.entry.PicSelector;
import com.dalvivik.lib.permission.PermissionHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AgencyFragment extends Fragment {
    /**
     * Receives the collected paths. While it is null, results are dropped without the Intent being
     * read.
     */
    private ResultListener listener;
    private PermissionCallback permissionCallback;

    public static AgencyFragment newInstance() {
        return new AgencyFragment();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, a missing Intent or an absent listener skips the callback entirely,
        // so the listener only hears about RESULT_OK replies that carry data.
        if (listener != null && data != null && Activity.RESULT_OK == resultCode) {
            List<String> resultList = new ArrayList<>();

            // Each known request code reads its extra with a different PicSelector accessor, and
            // 1003 and 1001 share getSelectedPicList. An unknown code still reaches the listener,
            // with an empty list.
            if (1002 == requestCode) {
                resultList.addAll(PicSelector.getPicPathList(data));
            } else if (1003 == requestCode) {
                resultList.addAll(PicSelector.getSelectedPicList(data));
            } else if (1001 == requestCode) {
                resultList.addAll(PicSelector.getSelectedPicList(data));
            } else if (1000 == requestCode) {
                // Code 1000 takes the historyImgs list from the object returned by
                // getCameraResult.
                resultList.addAll(PicSelector.getCameraResult(data).historyImgs);
            }

            listener.onResult(resultList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            // Granted is reported only when the first two entries are both PERMISSION_GRANTED. An
            // empty array or any other entry counts as denied.
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionGranted();
                }
            } else {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionDenied();
                }
            }
        }
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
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

    /**
     * Told the outcome of requests that carry PermissionHelper.REQUEST_CODE. Results with other
     * request codes never reach it.
     */
    public interface PermissionCallback {
        void onPermissionGranted();
        void onPermissionDenied();
    }
}
