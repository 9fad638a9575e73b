/*
 * Shows a single message list in the base fragment activity, with its type and title both taken
 * from the intent extra.
 */
package cn.com.dalnofen.dalvivik.msc.activity;

import android.support.v4.app.Fragment;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikFragmentActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.event.MsgType;
import cn.com.dalnofen.dalvivik.msc.fragment.MessageListFragment;

/**
 * 一种类型的消息列表页，类型放在 extra "TypeAdapter"（{@link MsgType}）中，例如点击推送通知时打开
 */
public class MessageListActivity extends DalvivikFragmentActivity {

    public static final String EXTRA_TYPE = "TypeAdapter";

    private MsgType type;

    @Override
    protected void initArgs() {
        type = (MsgType) getIntent().getSerializableExtra(EXTRA_TYPE);
    }

    @Override
    protected Fragment getDefaultFragment() {
        return MessageListFragment.newInstance(type);
    }

    @Override
    protected String getDefaultTitle() {
        // When the extra is missing, getSerializableExtra returns null and the title falls back to
        // the other-messages label.
        return type == MsgType.ORDER_MSG ? "订单消息" : "其他消息";
    }
}
