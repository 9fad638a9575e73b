/*
 * Collects client settings through chained setters and turns them into a Retrofit instance in
 * build(). Each request first passes the UrlRegistry redirect, then addPublicParams, then, in
 * debug mode, body-level logging, so the log shows the request as finally sent. Responses are
 * parsed by Gson wrapped in CheckedConverterFactory, which hands each parsed result to the
 * response checker before the caller gets it, while String request bodies skip Gson. The builder
 * keeps only plain settings, and every build() call makes a new OkHttp client.
 */
package com.dalvivik.lib.net.client;

import com.dalvivik.lib.net.checker.ResponseChecker;
import com.dalvivik.lib.net.util.NetLogger;
import com.dalvivik.lib.net.util.PublicParams;
import com.dalvivik.lib.net.util.UrlRegistry;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit（OkHttp 客户端 + Gson 转换 + RxJava2 适配）。
 * <ul>
 * <li>超时单位为秒，默认 30 秒；</li>
 * <li>cookieJar 不为 null 时保存/发送 cookie；</li>
 * <li>每个解析出来的响应体先交给 responseChecker，它抛出的异常就是该请求的错误；</li>
 * <li>{@code @Body String} 原样作为 JSON 请求体发送，其它请求体由 Gson 序列化；</li>
 * <li>带 {@link UrlRegistry#HEADER_URL_NAME} 请求头的请求改发到登记的地址；</li>
 * <li>JSON 对象请求体补上 {@link PublicParams} 中的公共参数；</li>
 * <li>debug 时在日志里打印请求和响应。</li>
 * </ul>
 */
public class RetrofitClientBuilder {

    private static final String TAG = "RetrofitClient";

    /**
     * Used for all three timeouts until a setter changes them.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 30;

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Off by default; when true, build() adds the body logger as the last interceptor.
     */
    private boolean debug;
    private CookieJar cookieJar;
    /**
     * May stay null; the converter then returns parsed bodies unchecked.
     */
    private ResponseChecker responseChecker;
    /**
     * No default: Retrofit refuses to build without a base URL.
     */
    private String baseUrl;
    private int connectTimeout = DEFAULT_TIMEOUT_SECONDS;
    private int readTimeout = DEFAULT_TIMEOUT_SECONDS;
    private int writeTimeout = DEFAULT_TIMEOUT_SECONDS;
    private boolean retryOnConnectionFailure = true;

    public RetrofitClientBuilder debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RetrofitClientBuilder cookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
        return this;
    }

    public RetrofitClientBuilder responseChecker(ResponseChecker responseChecker) {
        this.responseChecker = responseChecker;
        return this;
    }

    public RetrofitClientBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * @param seconds 连接超时（秒）
     */
    public RetrofitClientBuilder connectTimeout(int seconds) {
        this.connectTimeout = seconds;
        return this;
    }

    /**
     * @param seconds 读超时（秒）
     */
    public RetrofitClientBuilder readTimeout(int seconds) {
        this.readTimeout = seconds;
        return this;
    }

    /**
     * @param seconds 写超时（秒）
     */
    public RetrofitClientBuilder writeTimeout(int seconds) {
        this.writeTimeout = seconds;
        return this;
    }

    public RetrofitClientBuilder retryOnConnectionFailure(boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
        return this;
    }

    public Retrofit build() {
        // Application interceptors run in the order added: the redirect comes first, so public
        // params and logging see the request's final URL.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .addInterceptor(chain -> chain.proceed(UrlRegistry.getInstance().redirect(chain.request())))
                .addInterceptor(RetrofitClientBuilder::addPublicParams);
        // Without a jar, OkHttp keeps its default, which stores and sends no cookies.
        if (cookieJar != null) {
            clientBuilder.cookieJar(cookieJar);
        }
        if (debug) {
            // Log lines go through NetLogger under the RetrofitClient tag.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> NetLogger.debug(TAG, message));
            // BODY level prints the headers and full bodies of requests and responses.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logging);
        }
        // The RxJava2 adapter lets service methods return types such as Observable.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(new CheckedConverterFactory(GsonConverterFactory.create(), responseChecker))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Adds the public params a JSON object body of a POST lacks. Other requests, and bodies that
     * are not JSON objects, go out unchanged.
     */
    private static Response addPublicParams(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        PublicParams publicParams = PublicParams.getInstance();
        RequestBody body = request.body();
        // If there is nothing to add, no body, or the method is not POST, the request is forwarded
        // unchanged, so GET queries and PUT bodies are never touched.
        if (publicParams.isEmpty() || body == null || !"POST".equalsIgnoreCase(request.method())) {
            return chain.proceed(request);
        }
        MediaType contentType = body.contentType();
        // Only the subtype json qualifies: application/json passes, while text/plain or form
        // bodies go out as they are.
        if (contentType == null || !"json".equalsIgnoreCase(contentType.subtype())) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        // Copies the body's bytes into memory so they can be parsed and, if needed, replaced.
        body.writeTo(buffer);
        try {
            // A body that is not a JSON object, such as an array or empty text, throws here and is
            // then sent unchanged.
            JSONObject jsonObject = new JSONObject(buffer.readUtf8());
            boolean changed = false;
            for (Map.Entry<String, String> param : publicParams.getAll().entrySet()) {
                // Existing fields win: with body {"a":1} and params a=x, token=t, the result is
                // {"a":1,"token":"t"}.
                if (!jsonObject.has(param.getKey())) {
                    jsonObject.put(param.getKey(), param.getValue());
                    changed = true;
                }
            }
            // When nothing was added, the original request and body go out, not a re-serialised
            // copy.
            if (changed) {
                // Keeps the method and the original content type, charset included.
                request = request.newBuilder()
                        .method(request.method(), RequestBody.create(contentType, jsonObject.toString()))
                        .build();
            }
        } catch (JSONException e) {
            // Parse failures are logged, not thrown, so the request still proceeds.
            NetLogger.warn(TAG, "public params not added: " + e.getMessage());
        } finally {
            buffer.close();
        }
        return chain.proceed(request);
    }

    /**
     * Gson conversion with the response check after every parsed body, and raw JSON for String
     * request bodies.
     */
    private static final class CheckedConverterFactory extends Converter.Factory {
        /**
         * The Gson factory that does the actual parsing and serialising.
         */
        private final Converter.Factory delegate;
        /**
         * Null means no check.
         */
        private final ResponseChecker checker;

        CheckedConverterFactory(Converter.Factory delegate, ResponseChecker checker) {
            this.delegate = delegate;
            this.checker = checker;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Null means the delegate declines the type, so Retrofit asks the next factory.
            final Converter<ResponseBody, ?> converter = delegate.responseBodyConverter(type, annotations, retrofit);
            if (converter == null) {
                return null;
            }
            return (Converter<ResponseBody, Object>) value -> {
                Object result = converter.convert(value);
                if (checker != null) {
                    // An exception thrown here leaves convert, so Retrofit reports it as the
                    // call's error instead of a result.
                    checker.check(result);
                }
                return result;
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            // Matches the exact String type only; the text is sent as is under the JSON media
            // type, so addPublicParams can still add params to it.
            if (type == String.class) {
                return (Converter<String, RequestBody>) value -> RequestBody.create(JSON_MEDIA_TYPE, value);
            }
            // All other types are serialised by Gson.
            return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
