/*
 * Key names that PublicParamsInterceptor reads: the token field in the body and the skip-marker
 * header.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net;

public interface ParamKeys {
    String TOKEN = "token";
    String NO_PUBLIC_PARAMS = "No-Public-Params";
}
