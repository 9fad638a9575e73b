/*
 * Editable preview for a picture picker. The caller passes Item entries, a start index and a
 * PicSelectorInfo. Each item's content URI is shown full-screen, and the user can toggle the
 * current item in the shared SelectionManager. The base class reads the extras through
 * getIntentDatas and getAdapter during super.onCreate; onCreate then inflates a top bar with back
 * and select controls and a bottom completion button that shows the selected count against
 * needNum. Back or an image tap returns RESULT_CANCELED, while the completion button either
 * returns RESULT_OK or brings PreviewActivity back to the top.
 */
package com.dalvivik.lib.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivik.lib.album.activity.PreviewActivity;
import com.dalvivik.lib.album.manager.SelectionManager;
import com.dalvivik.lib.album.entity.Item;
import com.dalvivik.lib.camera.R;
import com.dalvivik.lib.config.ImageEngineConfig;
import com.dalvivik.lib.entity.PicSelectorInfo;
import com.dalvivik.lib.photoview.adapter.PhotoPagerAdapter;
import com.dalvivik.lib.photoview.ui.BasePhotoViewActivity;
import com.dalvivik.lib.photoview.views.PhotoView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewEditableActivity extends BasePhotoViewActivity {
    private static final String INTENT_IMGS = "INTENT_IMGS";
    private static final String INTENT_INDEX = "INTENT_INDEX";
    /**
     * Filled by getAdapter, which the base class calls before this class's onCreate body runs, so
     * every listener below can index into it.
     */
    private ArrayList<Item> imgs;
    /**
     * Start page from the intent. It is never passed to setCurrentPosition, so onCreate applies it
     * after the base setup.
     */
    private int currentPos;
    private PicSelectorInfo picSelectorInfo;
    /**
     * Selection limit taken from PicSelectorInfo. The select toggle refuses new picks once the
     * manager's count equals it.
     */
    private int needNum;
    /**
     * Assigned while the bottom bar is inflated, which is after the select listener that writes to
     * it is registered. That listener only runs on a click, by which time the field is set.
     */
    private TextView tvComplete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewStubTop.setLayoutResource(R.layout.view_pre_top_layout);
        View topView = mViewStubTop.inflate();
        LinearLayout llSelected = topView.findViewById(R.id.ll_selected);
        ImageView ivBack = topView.findViewById(R.id.iv_back);
        ImageView ivSelected = topView.findViewById(R.id.iv_selected);
        // The initial checkmark state mirrors the start item's own selected flag.
        ivSelected.setSelected(imgs.get(currentPos).selected);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        llSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int pos = getViewPager().getCurrentItem();
                // Add or remove is decided from the Item's selected field, not by asking
                // SelectionManager.
                if (!imgs.get(pos).selected) {
                    // For example, with needNum 3 and three items already selected, the toast
                    // shows and nothing is added.
                    if (SelectionManager.getInstance().getSelectedCount() == needNum) {
                        Toast toast = Toast.makeText(PicturePreviewEditableActivity.this, getString(R.string.error_over_count_default), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        return;
                    }
                    SelectionManager.getInstance().addItem(imgs.get(pos));
                    ivSelected.setSelected(true);
                    // The counter text is built from the format string with the manager's count
                    // and needNum, for example 2 and 9.
                    tvComplete.setText(String.format(getString(R.string.dc_count_completed), SelectionManager.getInstance().getSelectedCount(), needNum));
                } else {
                    SelectionManager.getInstance().removeItem(imgs.get(pos));
                    ivSelected.setSelected(false);
                    tvComplete.setText(String.format(getString(R.string.dc_count_completed), SelectionManager.getInstance().getSelectedCount(), needNum));
                }
            }
        });
        //设置底部View
        mViewStubBottom.setLayoutResource(R.layout.view_pre_bottom_layout);
        View bottomView = mViewStubBottom.inflate();
        tvComplete = bottomView.findViewById(R.id.tv_complete);
        int color = picSelectorInfo.getAccentColor();
        // A value of -1 means no accent color, so the layout's drawable stays as it is. mutate
        // keeps the recolouring from reaching other views that share the same background drawable
        // state.
        if (color != -1) {
            GradientDrawable shape = (GradientDrawable) tvComplete.getBackground().mutate();
            shape.setColor(color);
        }
        tvComplete.setText(String.format(getString(R.string.dc_count_completed), SelectionManager.getInstance().getSelectedCount(), needNum));
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Origin tag 0 brings PreviewActivity back. CLEAR_TOP with SINGLE_TOP removes the
                // activities above an existing instance and delivers the intent to that instance
                // through onNewIntent, instead of creating a new one.
                if (picSelectorInfo.getOriginTag() == 0) {
                    Intent intent = new Intent(PicturePreviewEditableActivity.this, PreviewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // Other origins return to the caller with RESULT_OK for request 1003. No data
                    // intent is attached, so the selection is carried only in SelectionManager.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

            }
        });
        // This pins the bottom bar to the screen bottom, whereas PicturePreviewActivity centres
        // the same stub.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewStubBottom.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mViewStubBottom.setLayoutParams(params);
        ((RelativeLayout) getViewPager().getParent()).setBackgroundColor(Color.BLACK);
        getViewPager().setBackgroundColor(Color.TRANSPARENT);
        // The base class already selected page 0. This call moves to the requested page, which
        // ViewPager clamps when it is out of range.
        getViewPager().setCurrentItem(currentPos);
        getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the checkmark in step with whichever item is now shown, again using that
                // item's selected flag.
                ivSelected.setSelected(imgs.get(position).selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void getIntentDatas() {
        currentPos = getIntent().getIntExtra(INTENT_INDEX, 0);
        // The selector info extra must be present, because its need count is read straight away.
        picSelectorInfo = getIntent().getParcelableExtra("extra_pic_selector_info");
        needNum = picSelectorInfo.getNeedNum();
    }

    @Override
    protected PhotoPagerAdapter getAdapter() {
        // The list is kept in imgs so the top bar reads the selection flags of the same items the
        // pages show.
        imgs = getIntent().getParcelableArrayListExtra(INTENT_IMGS);
        return new EditablePicturePreviewAdapter(this, imgs, null);
    }

    public static void startSelfForResultByPic(Fragment fragment, ArrayList<Item> datas, int pos, PicSelectorInfo picSelectorInfo) {
        Intent intent = new Intent(fragment.getActivity(), PicturePreviewEditableActivity.class);
        intent.putParcelableArrayListExtra(INTENT_IMGS, datas);
        intent.putExtra(INTENT_INDEX, pos);
        intent.putExtra("extra_pic_selector_info", picSelectorInfo);
        // Request code 1003 identifies this screen's result in the calling fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 1003);
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    class EditablePicturePreviewAdapter extends PhotoPagerAdapter {


        public EditablePicturePreviewAdapter(Context context, List list, String from) {
            super(context, list, from);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createView(container, position);
        }

        @Override
        public View createView(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext());
            imageView.setBackgroundColor(getResources().getColor(R.color.white));
            imageView.setZoomTransitionDuration(100);
            imageView.setMinimumScale(1.0f);
            imageView.setMediumScale(1.5f);
            imageView.setMaximumScale(2.0f);
            imageView.setZoomHierarchy(1);
            // Pages load the item's content URI as a string at screen size, with icon_default as
            // the placeholder. Without an image engine they stay white.
            Item item = (Item) list.get(position);
            Uri uri = item.getContentUri();
            if (ImageEngineConfig.getInstance().imageEngine != null) {
                Drawable placeholder = getResources().getDrawable(R.drawable.icon_default);
                DisplayMetrics m = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(m);//得到屏幕的分辨率
                ImageEngineConfig.getInstance().imageEngine.load(imageView, uri.toString(), m.widthPixels, m.heightPixels, placeholder);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // A tap on the image dismisses the preview with RESULT_CANCELED, the same as
                    // the back button.
                    if (context instanceof Activity) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }
    }
}
