package cn.com.dalnofen.dalvivik.baselib.service.user;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用户中心对外服务（ARouter 路径 "/user/api"）
 */
public interface UserService extends IProvider {

    /**
     * “我的”页
     */
    Fragment getMySelfFragment();
}
