/*
 * Application class that runs the base start-up, calls showLoading on a new MscEventHandler and
 * always reports non-debug mode.
 */
package cn.com.dalnofen.dalvivik.shell;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.msc.MscEventHandler;

/**
 * 主应用程序
 */

public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
		new MscEventHandler().showLoading();
    }


    @Override
    public boolean isDebugMode() {
        return false;
    }

}
