package cn.com.dalnofen.dalvivik.baselib.service.msg;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

/**
 * 消息中心服务（ARouter 路径 "/msg/api"）
 */
public interface MsgService extends IProvider {

    /**
     * 当前登录用户的未读消息总数
     */
    Observable<Integer> getTotalUnreadMsgCount();
}
