/*
 * Registers the user center with ARouter at "/user/api" as a UserService implementation. init does
 * nothing, and each getMySelfFragment call returns a fresh MyselfFragment from newInstance.
 */
package cn.com.dalnofen.dalvivik.uc.implementer;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.com.dalnofen.dalvivik.baselib.service.user.UserService;
import cn.com.dalnofen.dalvivik.uc.profile.MyselfFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 用户中心服务实现
 */
@Route(
        path = "/user/api",
        name = "对外暴露用户中心服务"
)
public class UserServiceImp implements UserService{

    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getMySelfFragment() {
        return MyselfFragment.newInstance();
    }

}
