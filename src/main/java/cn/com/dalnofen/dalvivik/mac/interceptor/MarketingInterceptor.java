/*
 * Runs as an ARouter interceptor on every navigation. For the two dealer coupon routes, it
 * replaces the string "type" extra with a FilterType value stored under the same key. All other
 * routes pass through untouched. Both branches repeat the same mapping, so a new type string has
 * to be added to each.
 */
package cn.com.dalnofen.dalvivik.mac.interceptor;

import android.content.Context;

import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.FilterType;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * The priority places this interceptor in order among the app's other ARouter interceptors.
 */
@Interceptor(name = "测试用拦截器", priority = 8)
public class MarketingInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        String path = postcard.getPath();
        // Convert the "type" string extra into the filter enum expected by the dealer coupon pages
        if (path.equals("/marketing/personal-dealer-coupon")) {

            String stringExtra = postcard.getExtras().getString("type");
            FilterType type = null;
            // Only these two exact strings map to a value. Any other string leaves type null, and
            // null is what gets stored under "type".
            if (stringExtra.equals("dealers_coupon")) {

                type = FilterType.dealers_coupon;
            } else if (stringExtra.equals("dealers_envelop")) {

                type = FilterType.dealers_envelop;
            }
            postcard.withSerializable("type", type);
        }else if (path.equals("/marketing/obtain-dealer-coupon")){
            String stringExtra = postcard.getExtras().getString("type");
            FilterType type = null;
            if (stringExtra.equals("dealers_coupon")) {

                type = FilterType.dealers_coupon;
            } else if (stringExtra.equals("dealers_envelop")) {

                type = FilterType.dealers_envelop;
            }
            postcard.withSerializable("type", type);

        }
        // Every path reaches this call, so navigation always goes on. ARouter waits for onContinue
        // or onInterrupt before it opens the target page.
        callback.onContinue(postcard);

    }

    @Override
    public void init(Context context) {

    }
}
