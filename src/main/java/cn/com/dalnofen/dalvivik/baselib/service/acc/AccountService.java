package cn.com.dalnofen.dalvivik.baselib.service.acc;

import android.app.Activity;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.GetStreetInfoReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetStreetInfoRes;
import cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * 账户模块对外服务（ARouter 路径 "/account/api"）
 */
public interface AccountService extends IProvider {

    /**
     * 用旧令牌换新令牌；成功时保存用户信息和新令牌后回调。
     *
     * @return 请求的订阅者，调用方可据此取消请求
     */
    DisposableObserver refreshToken(String token, TokenRefreshCallback callback);

    /**
     * 按区县查询街道信息
     */
    Observable<BaseResWrapper<GetStreetInfoRes>> getStreetInfo(GetStreetInfoReq getStreetInfoReq);

    /**
     * 启动后提示激活手机号的任务
     */
    PriorityTaskRunner.PriorityTask getActivePhoneTask(Activity activity);
}
