/*
 * retryWhen handler that resubscribes only for session-expired errors. It pairs each upstream
 * error with an attempt number from 1 to MAX_RETRIES. Only an ApiException with code 1014, raised
 * while the login page is not on top, keeps its attempt number, and any other error is marked
 * exhausted. A retry first emits a token: the stored one if it was refreshed within two minutes
 * and is non-empty, otherwise one from TokenFetcher.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.token.TokenFetcher;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

import com.dalvivik.lib.net.exception.ApiException;

/**
 * Token失效的时候重新获取Token并重新请求
 *
 */

public class TokenRetry implements Function {
    /**
     * token有效时间2分钟
     */
    private static final int TOKEN_VALID_MILLIS = 2 * 60 * 1000;
    /**
     * 默认三次
     */
    private int MAX_RETRIES = 3;

    @Override
    public Object apply(Object o) throws Exception {
        return handleRetry((Observable<Throwable>) o);
    }

    public Observable<?> handleRetry(Observable<? extends Throwable> errors) {
        Observable<RetryAttempt> attempts =
                errors
                        .zipWith(Observable.range(1, MAX_RETRIES), (error, attempt) -> {
                                    RetryAttempt result = null;
                                    if (error instanceof ApiException) {
                                        ApiException exception = (ApiException) error;
                                        if (exception.getCode() == 1014) {
                                            if (BaseApplication.getInstance().isLoginActivityTop()) {
                                                //登录页失效不做重试
                                                result = new RetryAttempt(error, MAX_RETRIES);
                                            } else {
                                                result = new RetryAttempt(error, attempt);
                                            }
                                        }
                                    }
                                    if (result == null) {
                                        // Any other error, including an ApiException with a
                                        // different code, is also passed on without a retry.
                                        result = new RetryAttempt(error, MAX_RETRIES);
                                    }
                                    return result;
                                }
                        );

        // concatMap handles one attempt at a time, in order. Each item emitted here makes
        // retryWhen resubscribe, and Observable.error ends the whole chain with that error.
        return attempts.concatMap(retry -> {
            if (retry.getRetryCount() >= MAX_RETRIES) {
                Logger.debug("token retry count consumed");
                return Observable.error(retry.getError());
            }
            long refreshTime = UserPreferences.getInstance().getRefreshTime();
            long currentMillis = System.currentTimeMillis();
            String token = UserPreferences.getInstance().getToken();
            // Example: a token refreshed 90 seconds ago (90000 ≤ 120000) is reused. At 150
            // seconds, or with refreshTime 0 or an empty token, a new one is fetched.
            if (refreshTime != 0 && (currentMillis - refreshTime) <= TOKEN_VALID_MILLIS && !TextUtils.isEmpty(token)) {
                Logger.debug("The token is valid do not need refresh token");
                return Observable.just(token);
            }
            // Its emission triggers the retry. If the fetch errors, that error ends the chain
            // instead.
            return TokenFetcher.getInstance().getToken();
        });
    }


    /**
     * Pairs an error with its attempt number. A count of MAX_RETRIES or more means give up.
     */
    private static final class RetryAttempt {
        private Throwable error;
        private int retryCount;


        RetryAttempt(Throwable error, Integer retryCount) {
            this.error = error;
            this.retryCount = retryCount;
        }

        Throwable getError() {
            return error;
        }

        int getRetryCount() {
            return retryCount;
        }
    }


}
