package cn.com.dalnofen.dalvivik.baselib.constant.keys;

/**
 * 渠道号相关
 */
public interface ChannelKeys {

    /**
     * 渠道号
     */
    String channelCode = "CH02";

}
