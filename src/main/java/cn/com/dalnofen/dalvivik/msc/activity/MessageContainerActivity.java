/*
 * Builds the message centre on the shared tab activity: it sets the layout and title, then
 * supplies two tab titles and one list fragment per tab. Tab position decides the message type of
 * each fragment.
 */
package cn.com.dalnofen.dalvivik.msc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikTabActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.event.MsgType;
import cn.com.dalnofen.dalvivik.msc.R;
import cn.com.dalnofen.dalvivik.msc.fragment.MessageListFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 消息中心：订单消息、其他消息两个标签页
 */
@Route(path = "/messsage/container")
public class MessageContainerActivity extends DalvivikTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_container);
        mToolbar.setTitle("消息中心");
    }

    @Override
    protected String[] createTitles() {
        return new String[]{"订单消息", "其他消息"};
    }

    @Override
    protected Fragment getFragmentByPos(int position) {
        // Position 0 gets the order list and every other position gets the other-message list, so
        // the order here must match createTitles.
        return MessageListFragment.newInstance(position == 0 ? MsgType.ORDER_MSG : MsgType.OHTER_MSG);
    }
}
