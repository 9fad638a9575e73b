/*
 * Supplies the base list fragment with everything it needs for one message type: the presenter,
 * the adapter, the page request, the result conversion and the empty-state content. The type
 * chosen in the constructor drives both the adapter and the type codes sent. Each page is a fresh
 * request filled from MsgApiProvider.
 */
package cn.com.dalnofen.dalvivik.msc.list;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.base.callback.ListConfig;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.event.MsgType;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.msc.R;
import cn.com.dalnofen.dalvivik.msc.adapter.OrderMessageAdapter;
import cn.com.dalnofen.dalvivik.msc.adapter.OtherMessageAdapter;
import cn.com.dalnofen.dalvivik.msc.net.MsgApi;
import cn.com.dalnofen.dalvivik.msc.net.MsgApiProvider;
import cn.com.dalnofen.dalvivik.msc.net.domain.req.GetMessageListReq;
import cn.com.dalnofen.dalvivik.msc.net.domain.res.GetMessageListRes;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

/**
 * 消息列表配置：ORDER_MSG 为订单消息，其余类型按其他消息（红包/优惠券等）处理
 */
public class MessageListConfig implements ListConfig {

    private static final int PAGE_ROWS = 10;

    private final MsgType type;

    public MessageListConfig(MsgType type) {
        this.type = type;
    }

    @Override
    public ListPresenter getModel() {
        // A new presenter is made on each call; no instance is kept here.
        return new MessagePresenter();
    }

    @Override
    public BaseListAdapter getAdapter() {
        // Any type other than ORDER_MSG, null included, gets the other-message adapter.
        return type == MsgType.ORDER_MSG ? new OrderMessageAdapter() : new OtherMessageAdapter();
    }

    @Override
    public Observable getItem(int page) {
        MsgApiProvider provider = MsgApiProvider.getInstance();
        GetMessageListReq req = new GetMessageListReq();
        req.setToken(provider.getToken());
        req.receiverCompanyId = provider.getCompanyId();
        req.receiverUserId = provider.getUserId();
        req.msgTypes = getMsgTypes();
        // The page number is passed straight through and each page holds 10 rows, so page 2 asks
        // for the next ten messages after the first page.
        req.page = page;
        req.rows = PAGE_ROWS;
        return provider.getApi()
                .getMessageList(provider.buildUrl(MsgApi.MESSAGE_LIST), req)
                .compose(RxTransformers.<GetMessageListRes>defaultTransformer());
    }

    @Override
    public List convertResult(BaseRes res) {
        // The cast holds only for responses from getItem above; the returned list comes straight
        // from the response.
        return ((GetMessageListRes) res).getMessageList();
    }

    @Override
    public int getEmptyPic() {
        return R.drawable.icon_dalvivik_logo_size148;
    }

    /**
     * null keeps the empty view's own retry label.
     */
    @Override
    public String getEmptyRetryText() {
        return null;
    }

    @Override
    public String getEmptyTips() {
        return "暂无消息";
    }

    /**
     * Type code prefixes, the same ones JPushReceiver uses to pick the list for a notification.
     */
    private List<String> getMsgTypes() {
        return type == MsgType.ORDER_MSG ? Arrays.asList("T0202") : Arrays.asList("T03", "T04", "T05");
    }
}
