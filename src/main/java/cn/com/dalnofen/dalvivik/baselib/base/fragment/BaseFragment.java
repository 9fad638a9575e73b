/*
 * Base fragment that forwards lifecycle and visibility events to analytics agents. Resume, pause,
 * hidden changes and the user-visible hint go to the GrowingIO agent, and resume and pause also
 * open and close an Umeng page record.
 */
package cn.com.dalnofen.dalvivik.baselib.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.dalnofen.dalvivik.baselib.util.DeviceUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

@Deprecated
@Instrumented
public abstract class BaseFragment extends Fragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // The page name comes from the package name of the current context, the same call made in
        // onPause, so each onPageStart has a matching onPageEnd.
        MobclickAgent.onPageStart(DeviceUtils.getPackageName(getContext()));
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(DeviceUtils.getPackageName(getContext()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
