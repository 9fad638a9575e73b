/*
 * Base screen for full-screen swipeable photo previews. onCreate optionally hides the title and
 * status bar, lets the subclass read its intent, inflates the shared layout, and then binds the
 * subclass's adapter to the pager. Subclasses supply the mode, the intent parsing and the adapter,
 * and they can fill the top and bottom ViewStubs once the layout exists. Anything meant to set the
 * initial page, such as setCurrentPosition, has to happen inside getIntentDatas, because initView
 * reads mCurrentPosition right after it.
 */
package com.dalvivik.lib.photoview.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import com.dalvivik.lib.photoview.R;
import com.dalvivik.lib.photoview.adapter.PhotoPagerAdapter;
import com.dalvivik.lib.photoview.views.PhotoViewPager;

/**
 * @Description 基于PhotoView实现的图片预览界面基类
 */

public abstract class BasePhotoViewActivity extends AppCompatActivity {

    protected PhotoViewPager mViewPager;
    protected ViewStub mViewStubTop;
    protected ViewStub mViewStubBottom;
    /**
     * 当前索引
     */
    protected int mCurrentPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        if (isFullscreen()) {
            setFullscreen();
        }

        // This runs before the adapter is requested, so subclasses can read the extras that
        // getAdapter depends on.
        getIntentDatas();

        setContentView(R.layout.activity_photo_view_base);
        initView();
    }

    protected abstract void getIntentDatas();

    /**
     * Set Fullscreen
     */
    private void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initView() {
        mViewPager = (PhotoViewPager) findViewById(R.id.view_pager);
        mViewStubTop = (ViewStub) findViewById(R.id.view_stub_top);
        mViewStubBottom = (ViewStub) findViewById(R.id.view_stub_bottom);
        PhotoPagerAdapter adapter=getAdapter();
        if (adapter==null){
            throw new NullPointerException("mViewPager's adapter cant not be null");
        }
        mViewPager.setAdapter(adapter);
        // The jump is skipped when the stored position is out of range. With an empty adapter,
        // position 0 already equals the count of 0, so no page is selected.
        if (mCurrentPosition>=adapter.getCount()){
            return;
        }
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    /**
     * Whether or not in fullscreen
     *
     * @return ignore status bar or not.
     */
    abstract protected boolean isFullscreen();

    /**
     * @return PhotoPagerAdapter
     */
    abstract protected PhotoPagerAdapter getAdapter();

    /**
     * @return 全屏显示的Pager
     */
    protected PhotoViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * @return 顶部ViewStub
     */
    protected ViewStub getViewStubTop() {
        return mViewStubTop;
    }

    /**
     * @return 底部ViewStub
     */
    protected ViewStub getViewStubBottom() {
        return mViewStubBottom;
    }

    /**
     * A ViewStub inflates only once. A second call on the same stub throws, because the stub has
     * already left its parent.
     */
    protected void setViewStubTop(@LayoutRes int res) {
        mViewStubTop.setLayoutResource(res);
        mViewStubTop.inflate();
    }

    protected void setViewStubBottom(@LayoutRes int res) {
        mViewStubBottom.setLayoutResource(res);
        mViewStubBottom.inflate();
    }

    protected void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }
}
