/*
 * Supplies handlers with the current WebView, Activity and support FragmentManager; BaseHandler
 * null-checks each before use.
 */
package com.dalvivik.lib.jsbridge.callback;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.dalvivik.lib.jsbridge.WVJBWebView;

/**
 * 向桥提供WebView、Activity和FragmentManager的抽象接口
 */

public interface IViewBridge {

  public WVJBWebView getWebView();
  public Activity getActivity();
  public FragmentManager getSupportFragmentMgr();
}
