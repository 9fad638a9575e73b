package com.dalvivik.lib.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.dalvivik.lib.album.dto.PreviewGridDto;
import com.dalvivik.lib.album.entity.Item;
import com.dalvivik.lib.album.fragment.PreviewFragment;
import com.dalvivik.lib.album.manager.SelectionManager;
import com.dalvivik.lib.album.util.UriPathResolver;
import com.dalvivik.lib.entity.PicSelectorInfo;

import java.util.ArrayList;

/**
 * Shows the chosen pictures in a grid (see {@link PreviewFragment}); when they are editable,
 * pictures can be added from the camera or the albums and deleted. "Done" returns the paths
 * under {@link #PIC_PATH_LIST_KEY} with request code 1002.
 */
public class PreviewActivity extends AppCompatActivity {

    public static final String PIC_PATH_LIST_KEY = "pic_path_list";
    private static final String EXTRA_PREVIEW_DTO = "extra_preview_grid_dto";
    private static final String EXTRA_SELECTOR_INFO = "extra_pic_selector_info";
    private static final String TAG_PREVIEW = "preview_fragment";

    private TopBar topBar;
    private String title;
    private int maxCount;

    public static void startForResultFromFrag(Fragment fragment, PreviewGridDto dto, PicSelectorInfo selectorInfo) {
        Intent intent = new Intent(fragment.getContext(), PreviewActivity.class);
        intent.putExtra(EXTRA_PREVIEW_DTO, dto);
        intent.putExtra(EXTRA_SELECTOR_INFO, selectorInfo);
        fragment.startActivityForResult(intent, 1002);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreviewGridDto dto = getIntent().getParcelableExtra(EXTRA_PREVIEW_DTO);
        PicSelectorInfo selectorInfo = getIntent().getParcelableExtra(EXTRA_SELECTOR_INFO);
        if (dto != null) {
            title = dto.getTitle();
            maxCount = dto.maxCount;
        }
        topBar = new TopBar(this, "返回", "完成");
        setContentView(topBar.root);
        topBar.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(PIC_PATH_LIST_KEY, getPreviewFragment().getSelectedImgs());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(topBar.containerId, PreviewFragment.newInstance(dto, selectorInfo), TAG_PREVIEW)
                    .commit();
        }
        setTitle(dto == null || dto.historyImgs == null ? 0 : dto.historyImgs.size());
    }

    /**
     * Shows the number of chosen pictures with the title; the int is a count, not a string
     * resource.
     */
    @Override
    public void setTitle(int count) {
        if (topBar == null) {
            return;
        }
        String countText = count + "/" + maxCount;
        topBar.titleView.setText(TextUtils.isEmpty(title) ? countText : title + "(" + countText + ")");
    }

    /**
     * The editable picture preview comes back here when its selection is done; the pictures
     * picked in the albums are added to the grid.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SelectionManager manager = SelectionManager.getInstance();
        if (manager.getSelectedCount() == 0) {
            return;
        }
        ArrayList<String> paths = getPreviewFragment().getSelectedImgs();
        for (Item item : manager.getSelectedItems()) {
            paths.add(UriPathResolver.resolve(this, item.getContentUri()));
        }
        manager.clear();
        getPreviewFragment().setImages(paths);
        setTitle(paths.size());
    }

    private PreviewFragment getPreviewFragment() {
        return (PreviewFragment) getSupportFragmentManager().findFragmentByTag(TAG_PREVIEW);
    }
}
