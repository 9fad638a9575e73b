package cn.com.dalnofen.dalvivik.baselib.service.msg;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * 推送服务（ARouter 路径 "/push/api"）
 */
public interface PushService extends IProvider {

    /**
     * 推送注册 id（尚未注册时可能为空）
     */
    String getRegisterID();

    /**
     * 登录后设置推送别名（用户 id）和标签
     */
    void setPushConfig(String userId, List<String> tags);

    /**
     * 退出登录时清除别名和标签
     */
    void unsetPushConfig();
}
