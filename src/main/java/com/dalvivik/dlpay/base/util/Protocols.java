/*
 * String constants for the http and https scheme names.
 */
package com.dalvivik.dlpay.base.util;

public class Protocols {

    public static final String HTTP = "http";
    public static final String HTTPS = "https";
}
