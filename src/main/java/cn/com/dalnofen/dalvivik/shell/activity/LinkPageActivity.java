/*
 * Shows a three-image swipe guide and leaves for the login route once the user is done. onCreate
 * finds the views, builds the pager from the pics array, and sets a third of the screen width as
 * the fling threshold. PageChangeListener keeps currentItem in step and shows the button only on
 * the last page. dispatchTouchEvent hands every touch to FlingGestureListener first. Three exits
 * all end in gotoLoginActivity, which navigates and then finishes this activity: a long leftward
 * fling on the last page, the button, and the back key.
 */
package cn.com.dalnofen.dalvivik.shell.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikMonitorActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class LinkPageActivity extends DalvivikMonitorActivity {

    /**
     * Page order follows this array, and getCount and both last-page checks use its length, so
     * with three images the last index is 2.
     */
    private static final int[] pics = {R.drawable.o4, R.drawable.o3, R.drawable.o2};  //引导页图片资源
    private ViewPager linkViewPage;
    private Button linkBtn;     //开启旅程
    private List<View> views;   //存放引导页面的数组
    /**
     * Written only by onPageSelected; it starts at 0 because the pager opens on the first page.
     */
    private int currentItem = 0; //当前图片的索引号
    private GestureDetector gestureDetector;  //管理触摸事件
    /**
     * Minimum horizontal travel in pixels for a fling to count on the last page.
     */
    private int flaggingWidth;  //滑动距离

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        linkBtn = (Button) findViewById(R.id.m3);
        linkViewPage = (ViewPager) findViewById(R.id.m4);
        // Must exist before the first touch, since dispatchTouchEvent uses it on every event.
        gestureDetector = new GestureDetector(new FlingGestureListener()); //滑动
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division: a 1080 px wide screen gives 360, and so does 1081.
        flaggingWidth = dm.widthPixels / 3;
        /**
         * 开启旅程，跳转到登录页面
         */
        linkBtn.setOnClickListener(new LinkButtonClickListener(this));

        // Runs after linkViewPage is found, because it sets the adapter and listener on it.
        setViewPager();
    }

    /**
     * Called by LinkButtonClickListener; the clicked view is not used.
     */
    final void onLinkButtonClick(View v) {
        gotoLoginActivity();
    }

    /**
     * @desc 跳转到创建登录页面
     */
    public void gotoLoginActivity() {
        ARouter.getInstance()
                .build("/account/login")
                .withBoolean("EXTRA_CLEAN_FLAG", false)
                .navigation(this);
        // Finishing removes the guide from the back stack, so going back from the login screen
        // does not return here.
        finish();
    }

    /**
     * 设置图片显示和滑动，制定滑动监听器
     */
    private void setViewPager() {
        // Each page index maps to one ImageView built here once; instantiateItem and destroyItem
        // add and remove these same objects.
        views = new ArrayList<View>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int item : pics) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setImageResource(item);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        linkViewPage.setAdapter(adapter);
        // Without this listener, currentItem would stay 0 and the fling check would never pass.
        linkViewPage.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * @desc 统一物理键的返回值
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back skips super and goes to login, the same as the button; gotoLoginActivity already
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoLoginActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * @desc 触摸事件处理方法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector consumes a fling that already navigated away, the event is rewritten
        // as ACTION_CANCEL before normal dispatch. The pager and button then drop the gesture
        // instead of acting on it.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * -----------------------------内部类----------------------------
     */

    /**
     * 设置图片签到滑动监听器
     */
    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only the last page can be left by a fling; on earlier pages the gesture is ignored
            // here and the pager swipes normally.
            if (currentItem == pics.length - 1) { //判读是不是最后一张图片
                /**
                 * 此判断是为了 y轴方向滑动的时候不触发
                 */
                if ((Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()))) {
                    if (e1.getX() - e2.getX() <= -flaggingWidth || e1.getX() - e2.getX() >= flaggingWidth) {
                        // Positive e1 minus e2 means the finger moved left. With a 360 threshold,
                        // a move from x 900 to x 400 gives 500 and opens login. A move from 400 to
                        // 900 gives -500 and falls through to false.
                        if (e1.getX() - e2.getX() >= flaggingWidth) {
                            gotoLoginActivity();
                            return true;
                        }
                    }
                }
            }
            // False leaves the touch to reach the pager unchanged.
            return false;
        }
    }

    /**
     * 图片滑动页面适配器
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pics.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView itself, so identity comparison matches a view to its
            // page.
            return view == object;
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        /**
         * The container is the pager; the returned view doubles as the page key checked by
         * isViewFromObject.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void startUpdate(View arg0) {

        }

        /**
         * The view leaves the pager but stays in views, so the same ImageView can be added again
         * when its page returns.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved; the pages are always rebuilt from pics.
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

    }

    /**
     * 图片滑动监听器
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int index, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // Shared with FlingGestureListener, which reads it to decide whether a fling may leave
            // the guide.
            currentItem = index;
            //如果看到最后一张图片，那么就出现开启旅程按钮。
            if (index == pics.length - 1) {
                // Visible only on index 2 of the three images; every other page hides the button
                // with GONE so it takes no space.
                linkBtn.setVisibility(View.VISIBLE);
            } else {
                linkBtn.setVisibility(View.GONE);
            }
        }
    }


}
