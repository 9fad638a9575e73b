/*
 * Holds two shared string constants for network code: the token key and the No-Public-Params name.
 */
package com.dalvivik.dlpay.base.net;

public interface ApiParams {
    String TOKEN = "token";
    String NO_PUBLIC_PARAMS = "No-Public-Params";
}
