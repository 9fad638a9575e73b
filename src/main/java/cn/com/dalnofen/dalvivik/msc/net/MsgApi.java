/*
 * Retrofit service for the message center. Each call gets its address at call time through @Url,
 * built by MsgApiProvider.buildUrl from one of the path constants below, and the request object is
 * sent as the POST body.
 */
package cn.com.dalnofen.dalvivik.msc.net;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.msc.net.domain.req.GetMessageListReq;
import cn.com.dalnofen.dalvivik.msc.net.domain.req.GetUnreadCountReq;
import cn.com.dalnofen.dalvivik.msc.net.domain.res.GetMessageListRes;
import cn.com.dalnofen.dalvivik.msc.net.domain.res.GetUnreadCountRes;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 消息中心接口。消息中心不在应用服务器上，每个调用都传完整地址
 * （{@link MsgApiProvider#buildUrl(String)} 加上下面的路径）。
 */
public interface MsgApi {

    /** 未读消息数 */
    String UNREAD_COUNT = "message/getUnreadCount.json";

    /** 消息列表 */
    String MESSAGE_LIST = "message/getMessageList.json";

    /**
     * The caller passes buildUrl(UNREAD_COUNT), and the result arrives wrapped in BaseResWrapper.
     */
    @POST
    Observable<BaseResWrapper<GetUnreadCountRes>> getUnreadCount(@Url String url, @Body GetUnreadCountReq req);

    /**
     * The caller passes buildUrl(MESSAGE_LIST). GetMessageListReq adds type prefixes and paging to
     * the two receiver fields it inherits.
     */
    @POST
    Observable<BaseResWrapper<GetMessageListRes>> getMessageList(@Url String url, @Body GetMessageListReq req);
}
