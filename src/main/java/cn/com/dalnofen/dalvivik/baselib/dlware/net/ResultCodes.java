/*
 * Result codes that ResultMapper and RetrofitBuilder's response checker compare against
 * BaseResWrapper.getCode().
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net;

/**
 * Result Codes
 *
 */

public interface ResultCodes {
    int CODE_200 = 200;
    int CODE_500 = 500;
    int CODE_400 = 400;
    int CODE_300 = 300;
    int CODE_100 = 100;
    int CODE_600 = 600;
}
