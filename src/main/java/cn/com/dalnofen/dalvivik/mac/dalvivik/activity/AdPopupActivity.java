/*
 * Shows a fullscreen activity whose only content is a popup dialog fragment that pages through ads
 * passed in the launching intent. startSelf packs the ad list under AD_POPUP_LIST, and onCreate
 * reads it back and shows InActAdPopupFragment. That fragment's provider builds an AdPagerAdapter
 * over the same list. Each page is an ImageView that loads the ad picture and, when tapped, opens
 * the ad link in WebViewActivity; onDestroy clears the provider from the fragment.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.WebViewActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.AdInfoBean;
import cn.com.dalnofen.dalvivik.baselib.util.WebUrls;
import cn.com.dalnofen.dalvivik.R;

import com.dalvivik.lib.ads.adapter.AdPagerAdapter;
import com.dalvivik.lib.ads.fragment.InActAdPopupFragment;
import com.dalvivik.lib.image.ImageLoader2;
import com.dalvivik.lib.net.util.NetworkUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class AdPopupActivity extends AppCompatActivity {

    /**
     * Extra key shared by startSelf, which writes the ad list, and onCreate, which reads it.
     */
    public static final String AD_POPUP_LIST = "adPopupList";

    private List<AdInfoBean> adInfoBeanList;
    private InActAdPopupFragment adFragment;

    public static void startSelf(Context context, ArrayList<AdInfoBean> adInfoBeans) {
        Intent intent = new Intent(context, AdPopupActivity.class);
        intent.putParcelableArrayListExtra(AD_POPUP_LIST, adInfoBeans);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window is fullscreen before any
        // content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_popup);
        // The list is read once here and shared by every page and click handler, each of which
        // indexes it by page position.
        adInfoBeanList = getIntent().getParcelableArrayListExtra(AD_POPUP_LIST);
        showNormalDialog();
    }

    private void showNormalDialog() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Kept in a field so onDestroy can detach the provider from this fragment.
        adFragment = new InActAdPopupFragment();
        adFragment.setAdProvider(() -> new AdPagerAdapter(adInfoBeanList) {

            @Override
            public Object createItem(ViewGroup container, int position) {

                String picUrl = adInfoBeanList.get(position).getPicUrl();

                // A fresh ImageView is made for each page; it is both added to the container and
                // returned as the page object.
                ImageView adImgView = new ImageView(AdPopupActivity.this);
                adImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // 去掉 @ 之后的图片参数
                if (picUrl.contains("@") && NetworkUtils.isWifiConnected(adImgView.getContext())) {
                    // The suffix is cut only on Wi-Fi; on other networks the full URL is kept.
                    // Example: "a.jpg@200w" becomes "a.jpg".
                    picUrl = picUrl.substring(0, picUrl.indexOf("@"));
                }
                ImageLoader2.getInstance().load(picUrl, R.drawable.ic_ad_loading, R.drawable.ic_ad_load_failed, adImgView, 300);
                adImgView.setOnClickListener(v -> {
                    openLink(position, v);
                });
                container.addView(adImgView);
                return adImgView;
            }

            // Does nothing when the ad has no link. Otherwise it uses the ad's title, or a fixed
            // fallback title when that is empty, and opens the link after passing it through
            // WebUrls.buildUrl.
            final void openLink(int position, View v) {
                String adUrl = adInfoBeanList.get(position).getLinkUrl();
                if (!TextUtils.isEmpty(adUrl)) {
                    String title = adInfoBeanList.get(position).getActivityTitleName();
                    title = TextUtils.isEmpty(title) ? "公告详情" : title;
                    WebViewActivity.startSelf(AdPopupActivity.this, title, WebUrls.buildUrl(adUrl));
                }
            }
        });
        // show commits the transaction and returns its id, and VdsAgent receives the fragment, the
        // transaction and that id.
        VdsAgent.showDialogFragment(adFragment, fragmentTransaction, null, adFragment.show(fragmentTransaction, null));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adFragment != null) {
            // Drops the provider so the fragment no longer holds the adapter built over this
            // activity and its list.
            adFragment.setAdProvider((InActAdPopupFragment.AdProvider) null);

        }

    }

}
