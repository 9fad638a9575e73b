/*
 * Plugs into the list-loading callback so that showing the loading state starts push setup, while
 * hiding it does nothing.
 */
package cn.com.dalnofen.dalvivik.msc;

import cn.com.dalnofen.dalvivik.baselib.base.callback.ListLoadCallback;
import cn.com.dalnofen.dalvivik.msc.push.PushManager;

public class MscEventHandler implements ListLoadCallback {

    @Override
    public void showLoading() {
        PushManager.getInstance().init();
    }

    @Override
    public void hideLoading() {

    }
}
