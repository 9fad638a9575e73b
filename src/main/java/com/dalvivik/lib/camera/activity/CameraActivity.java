/*
 * Hosts the camera fragment on its own screen. Callers start it for a result with a CameraViewDto
 * using either startSelf overload. On first creation it can wipe the capture directory named in
 * the DTO before adding the fragment. The fragment sets the result under BUNDLE_CAMERADTO_OUT.
 */
package com.dalvivik.lib.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.dalvivik.lib.camera.utils.FileUtil;
import com.dalvivik.lib.camera.dto.CameraViewDto;
import com.dalvivik.lib.camera.fragment.CameraFragment;
import cn.com.dalnofen.dalvivik.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;

public class CameraActivity extends AppCompatActivity {
    private static final String BUNDLE_CAMERADTO_IN = "BUNDLE_CAMERADTO_IN";
    public static final String BUNDLE_CAMERADTO_OUT = "BUNDLE_CAMERADTO_OUT";

    public static void startSelf(Activity activity, CameraViewDto in) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(BUNDLE_CAMERADTO_IN, in);
        // Both starters use request code 1000, so callers match on that value in onActivityResult.
        activity.startActivityForResult(intent, 1000);
    }

    public static void startSelf(Fragment fragment, CameraViewDto in) {
        Intent intent = new Intent(fragment.getContext(), CameraActivity.class);
        intent.putExtra(BUNDLE_CAMERADTO_IN, in);
        fragment.startActivityForResult(intent, 1000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        CameraViewDto dto = getIntent().getParcelableExtra(BUNDLE_CAMERADTO_IN);
        // After recreation, the fragment manager restores the existing fragment. Returning here
        // avoids adding a second copy, and also avoids wiping the directory again, which would
        // delete the pictures already taken.
        if (savedInstanceState != null) return;
        // The extra must be present; both startSelf overloads always put it.
        if (dto.isCleanHistory) {
            File dir = FileUtil.getOrCreateDir(this, dto.dirName);
            // This empties the directory's contents while the directory itself remains, so saves
            // can still write into it.
            FileUtil.deleteRecursively(dir);
        }
        CameraFragment fragment = CameraFragment.newInstance((CameraViewDto) getIntent().getParcelableExtra(BUNDLE_CAMERADTO_IN));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int containerId = R.id.ll_root;
        String tag = CameraFragment.class.getSimpleName();
        FragmentTransaction added = transaction.add(containerId, fragment, tag);
        // The analytics agent is told about the same container, fragment and tag that were passed
        // to add.
        VdsAgent.onFragmentTransactionAdd(transaction, containerId, fragment, tag, added);
        added.commit();
    }
}
