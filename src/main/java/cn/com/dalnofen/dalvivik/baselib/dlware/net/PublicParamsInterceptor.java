/*
 * OkHttp interceptor that adds the stored user token to the JSON body of POST requests. A request
 * carrying a non-empty No-Public-Params header goes out untouched except that the header is
 * stripped. With no token stored, or for methods other than POST, the request is sent as is. A
 * POST body that does not parse as a JSON object is also sent unchanged after the exception is
 * printed.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token 放入发送参数中
 *
 */
public class PublicParamsInterceptor implements Interceptor {
    /**
     * content-type
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        if (!TextUtils.isEmpty(original.header(ParamKeys.NO_PUBLIC_PARAMS))) {
            // The marker header is removed before sending, so it never reaches the server.
            original = original.newBuilder().removeHeader(ParamKeys.NO_PUBLIC_PARAMS).build();
            return chain.proceed(original);
        }
        String token = UserPreferences.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(original);
        }
        if (original.method().equalsIgnoreCase("POST")) {
            RequestBody body = original.body();
            Buffer source = new Buffer();
            // The body is copied into a buffer only to read its text. If nothing is changed, the
            // request still carries its original RequestBody.
            body.writeTo(source);
            String requestBody = source.readUtf8();
            try {
                // A body that is not a JSON object, such as form text or an empty string, throws
                // here, and the original request proceeds.
                JSONObject jsonObject = new JSONObject(requestBody);
                // 仅在请求体没有token时补上
                if (!jsonObject.has(ParamKeys.TOKEN) || jsonObject.isNull(ParamKeys.TOKEN)) {
                    jsonObject.put(ParamKeys.TOKEN, token);
                    requestBody = jsonObject.toString();
                    // FormBody.create is RequestBody's static factory, so either branch yields a
                    // body of the JSON content type holding the new text. A form body is therefore
                    // sent as JSON.
                    if (body instanceof FormBody) {
                        original = original.newBuilder()
                            .post(FormBody.create(JSON_MEDIA_TYPE, requestBody))
                            .build();
                    }else{
                        original = original.newBuilder()
                            .post(RequestBody.create(JSON_MEDIA_TYPE, requestBody))
                            .build();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                source.close();
            }
        }
        return chain.proceed(original);
    }
}
