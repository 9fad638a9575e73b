/*
 * Shows a message's web detail through the base web activity, handing it a ContextHolder built on
 * this activity.
 */
package cn.com.dalnofen.dalvivik.msc.activity;

import cn.com.dalnofen.dalvivik.baselib.base.activity.WebBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.widget.webview.ContextHolder;

/**
 * 消息的H5详情页，地址放在 extra "url"
 */
public class MessageWebActivity extends WebBaseActivity {

    @Override
    protected ContextHolder addInterface() {
        return new ContextHolder(this);
    }
}
