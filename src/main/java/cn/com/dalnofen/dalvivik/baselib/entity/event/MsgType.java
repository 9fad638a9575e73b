/*
 * Three kinds of message that a MsgEvent can be tagged with.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.event;

public enum MsgType {

    /**
     * 订单消息、其它消息、查账消息
     */
    ORDER_MSG, OHTER_MSG, CHECK_MSG;
}
