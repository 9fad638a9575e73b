package com.dalvivik.lib.net.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 具名 baseUrl 登记表。
 * <p>
 * 接口方法加上请求头 {@code @Headers(UrlRegistry.HEADER_URL_NAME + ": " + 名称)}，
 * 由 {@link com.dalvivik.lib.net.client.RetrofitClientBuilder} 建的客户端在发送前把该请求的
 * 协议、主机、端口（以及 baseUrl 的路径前缀）换成登记的地址，并去掉这个请求头。
 */
public class UrlRegistry {

    /**
     * 指定登记名称的请求头
     */
    public static final String HEADER_URL_NAME = "Url-Name";

    private final Map<String, HttpUrl> urls = new ConcurrentHashMap<>();

    private UrlRegistry() {
    }

    private static class Holder {
        private static final UrlRegistry INSTANCE = new UrlRegistry();
    }

    public static UrlRegistry getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Registers (or replaces) the base URL for name. The URL must be a valid http(s) URL.
     */
    public void register(String name, String url) {
        urls.put(name, HttpUrl.get(url));
    }

    public void unregister(String name) {
        urls.remove(name);
    }

    public HttpUrl get(String name) {
        return name == null ? null : urls.get(name);
    }

    /**
     * Returns the request pointed at the registered base URL its {@link #HEADER_URL_NAME} header
     * names. A request without the header, or naming nothing registered, is returned as it is
     * (without the header).
     */
    public Request redirect(Request request) {
        String name = request.header(HEADER_URL_NAME);
        if (name == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(HEADER_URL_NAME);
        HttpUrl base = get(name);
        if (base == null) {
            return builder.build();
        }
        HttpUrl.Builder urlBuilder = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port());
        // A base URL with a path ("http://host/api/") puts its segments in front of the request's.
        List<String> baseSegments = base.encodedPathSegments();
        if (!(baseSegments.size() == 1 && baseSegments.get(0).isEmpty())) {
            List<String> segments = request.url().encodedPathSegments();
            urlBuilder.encodedPath("/");
            for (String segment : baseSegments) {
                if (!segment.isEmpty()) {
                    urlBuilder.addEncodedPathSegment(segment);
                }
            }
            for (String segment : segments) {
                urlBuilder.addEncodedPathSegment(segment);
            }
        }
        return builder.url(urlBuilder.build()).build();
    }
}
