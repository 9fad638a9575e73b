package cn.com.dalnofen.dalvivik.baselib.base.activity;

import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Root activity of the app: every page is reported to the analytics session while it is in
 * front. Page names are reported by the fragments (BaseFragment.onPageStart/onPageEnd).
 */
public class DalvivikMonitorActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
