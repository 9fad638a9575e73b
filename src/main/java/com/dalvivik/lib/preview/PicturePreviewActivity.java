/*
 * Full-screen, read-only preview of a list of image URLs. startSelf packs the list and the start
 * index into the intent. The base class builds the pager with PicturePreviewAdapter during
 * super.onCreate, and onCreate then restyles the layout and jumps to the requested page. Each page
 * is a zoomable PhotoView loaded through the globally configured image engine, and tapping a page
 * closes the screen.
 */
package com.dalvivik.lib.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalvivik.lib.camera.R;
import com.dalvivik.lib.config.ImageEngineConfig;
import com.dalvivik.lib.photoview.adapter.PhotoPagerAdapter;
import com.dalvivik.lib.photoview.ui.BasePhotoViewActivity;
import com.dalvivik.lib.photoview.views.PhotoView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends BasePhotoViewActivity {
    private static final String INTENT_IMGS = "INTENT_IMGS";
    private static final String INTENT_INDEX = "INTENT_INDEX";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // By this point the base class has bound the adapter and selected page 0, because this
        // class never calls setCurrentPosition; the requested start page is applied further down.
        super.onCreate(savedInstanceState);
        ((RelativeLayout) getViewPager().getParent()).setBackgroundColor(Color.BLACK);
        getViewPager().setBackgroundColor(Color.TRANSPARENT);
        // This centres the bottom stub in its parent. The casts assume the base layout holds the
        // pager and the stubs in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getViewStubBottom().getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        getViewStubBottom().setLayoutParams(params);
        // A missing extra defaults to the first page. An index past the end is left to ViewPager,
        // which clamps setCurrentItem to the last page.
        int index = getIntent().getIntExtra(INTENT_INDEX, 0);
        getViewPager().setCurrentItem(index);
    }

    @Override
    protected PhotoPagerAdapter getAdapter() {
        // Called from the base class's initView after the empty getIntentDatas, so the URL list is
        // read straight from the intent here.
        ArrayList<String> datas = getIntent().getStringArrayListExtra(INTENT_IMGS);
        return new PicturePreviewAdapter(this, datas, null);
    }

    @Override
    protected void getIntentDatas() {
    }

    public static void startSelf(Context context, ArrayList<String> datas, int pos) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGS, datas);
        intent.putExtra(INTENT_INDEX, pos);
        context.startActivity(intent);
    }

    /**
     * Same as the Context overload, except that it uses the fragment's context and starts the
     * screen from the fragment.
     */
    public static void startSelf(Fragment fragment, ArrayList<String> datas, int pos) {
        Intent intent = new Intent(fragment.getContext(), PicturePreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGS, datas);
        intent.putExtra(INTENT_INDEX, pos);
        fragment.startActivity(intent);
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    class PicturePreviewAdapter extends PhotoPagerAdapter {


        public PicturePreviewAdapter(Context context, List list, String from) {
            super(context, list, from);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createView(container, position);
        }

        @Override
        public View createView(ViewGroup container, int position) {
            // Zoom steps are 1x, 1.5x and 2x with a 100 ms transition. The white background sits
            // behind the image on the black page container.
            PhotoView imageView = new PhotoView(container.getContext());
            imageView.setBackgroundColor(getResources().getColor(R.color.white));
            imageView.setZoomTransitionDuration(100);
            imageView.setMinimumScale(1.0f);
            imageView.setMediumScale(1.5f);
            imageView.setMaximumScale(2.0f);
            imageView.setZoomHierarchy(1);
            Object obj = list.get(position);
            String url = obj.toString();
            // Without a configured image engine the page stays blank white. With one, the image is
            // requested at the full screen size in pixels, for example 1080 by 1920, with
            // icon_default as the placeholder.
            if (ImageEngineConfig.getInstance().imageEngine != null) {
                Drawable placeholder = getResources().getDrawable(R.drawable.icon_default);
                DisplayMetrics m = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(m);//得到屏幕的分辨率
                ImageEngineConfig.getInstance().imageEngine.load(imageView, url, m.widthPixels, m.heightPixels, placeholder);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // finish closes the enclosing activity; the adapter was constructed with this
                    // activity as its context.
                    if (context instanceof Activity) {
                        finish();
                    }
                }
            });
            // The view has to be added to the container here, because instantiateItem hands
            // createView's result straight back to ViewPager.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }
    }
}
