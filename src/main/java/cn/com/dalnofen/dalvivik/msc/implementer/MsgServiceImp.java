/*
 * Gives other modules the unread message count of the logged-in user. Token, company id and user
 * id all come from MsgApiProvider and go into one request, and the reply is reduced to a single
 * integer.
 */
package cn.com.dalnofen.dalvivik.msc.implementer;

import android.content.Context;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.service.msg.MsgService;
import cn.com.dalnofen.dalvivik.msc.net.MsgApi;
import cn.com.dalnofen.dalvivik.msc.net.MsgApiProvider;
import cn.com.dalnofen.dalvivik.msc.net.domain.req.GetUnreadCountReq;
import cn.com.dalnofen.dalvivik.msc.net.domain.res.GetUnreadCountRes;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observable;

/**
 * 消息服务：当前登录用户的未读消息数
 */
@Route(name = "消息服务", path = "/msg/api")
public class MsgServiceImp implements MsgService {

    @Override
    public void init(Context context) {

    }

    @Override
    public Observable<Integer> getTotalUnreadMsgCount() {
        MsgApiProvider provider = MsgApiProvider.getInstance();
        GetUnreadCountReq req = new GetUnreadCountReq();
        req.setToken(provider.getToken());
        req.receiverCompanyId = provider.getCompanyId();
        req.receiverUserId = provider.getUserId();
        // The default transformer is applied before map, so map reads getUnreadCount from the
        // typed response and the caller gets only the number.
        return provider.getApi()
                .getUnreadCount(provider.buildUrl(MsgApi.UNREAD_COUNT), req)
                .compose(RxTransformers.<GetUnreadCountRes>defaultTransformer())
                .map(GetUnreadCountRes::getUnreadCount);
    }
}
