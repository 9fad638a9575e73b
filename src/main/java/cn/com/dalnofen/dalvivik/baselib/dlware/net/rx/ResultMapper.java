/*
 * Turns a BaseResWrapper into its model. Code 200 returns the model, codes 100, 600, 300, 400 and
 * 500 throw ApiException with the app's own codes, and any other code also returns the model.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.rx;

import io.reactivex.functions.Function;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.ResultCodes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;

import com.dalvivik.lib.net.exception.ApiException;

/**
 * Result Mapper
 *
 */

public class ResultMapper<T extends BaseRes> implements Function {
    @Override
    public Object apply(Object o) throws Exception {
        // A value that is not a wrapper fails here with ClassCastException. In the transformers,
        // ErrorHandler then converts that error like any other.
        BaseResWrapper<T> wrapper = (BaseResWrapper<T>) o;
        return unwrap(wrapper);
    }

    public T unwrap(BaseResWrapper<T> wrapper) throws Exception {
        int code = wrapper.getCode();
        if (code == ResultCodes.CODE_200) {
            return wrapper.getModel();
        } else if (code == ResultCodes.CODE_100 || code == ResultCodes.CODE_600) {//会话过期
            throw new ApiException(1014, "会话失效");
        } else if (code == ResultCodes.CODE_300) {
            throw new ApiException(1004, "错误的角色(无权限)");
        } else if (code == ResultCodes.CODE_400) {
            throw new ApiException(1002, "非法请求参数");
        } else if (code == ResultCodes.CODE_500) {
            throw new ApiException(1003, "服务器异常");
        }
        // Codes outside the five checked, for example 201 or 0, are treated like 200.
        return wrapper.getModel();
    }

}
