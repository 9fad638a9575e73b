/*
 * Links the push channel to the current user: it sets an alias and tags after login and clears
 * both on logout, all through PushManager.
 */
package cn.com.dalnofen.dalvivik.msc.implementer;

import android.content.Context;

import cn.com.dalnofen.dalvivik.baselib.service.msg.PushService;
import cn.com.dalnofen.dalvivik.msc.push.PushManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashSet;
import java.util.List;

/**
 * 推送服务：登录后设置别名与标签，退出时清除
 */
@Route(name = "推送服务", path = "/push/api")
public class PushServiceImp implements PushService {

    private Context context;

    @Override
    public void init(Context context) {
        // Must be called before the other methods, since each passes this context to PushManager.
        this.context = context;
    }

    @Override
    public String getRegisterID() {
        return PushManager.getInstance().getRegistrationId();
    }

    /**
     * @param userId 别名
     * @param tags   标签，覆盖之前的标签
     */
    @Override
    public void setPushConfig(String userId, List<String> tags) {
        PushManager.getInstance().setAlias(context, userId);
        // The HashSet copy merges duplicate tags; tags must not be null, since the copy
        // constructor throws on null.
        PushManager.getInstance().setTags(context, new HashSet<>(tags));
    }

    @Override
    public void unsetPushConfig() {
        PushManager.getInstance().deleteAlias(context);
        PushManager.getInstance().cleanTags(context);
    }
}
