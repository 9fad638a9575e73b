/*
 * A list fragment whose only job is to pass its message type into a MessageListConfig for the base
 * list fragment.
 */
package cn.com.dalnofen.dalvivik.msc.fragment;

import android.os.Bundle;

import cn.com.dalnofen.dalvivik.baselib.base.callback.ListConfig;
import cn.com.dalnofen.dalvivik.baselib.base.fragment.BaseListFragment;
import cn.com.dalnofen.dalvivik.baselib.entity.event.MsgType;
import cn.com.dalnofen.dalvivik.msc.list.MessageListConfig;

/**
 * 一种类型的消息列表
 */
public class MessageListFragment extends BaseListFragment {

    private static final String ARG_TYPE = "type";

    public static MessageListFragment newInstance(MsgType type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle, which Android restores when it recreates the fragment,
        // unlike a plain field.
        bundle.putSerializable(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ListConfig getListConfig() {
        // The arguments are set only by newInstance, so the fragment must be created through it.
        return new MessageListConfig((MsgType) getArguments().getSerializable(ARG_TYPE));
    }
}
