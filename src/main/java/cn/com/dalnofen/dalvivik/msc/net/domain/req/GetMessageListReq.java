package cn.com.dalnofen.dalvivik.msc.net.domain.req;

import java.util.List;

/**
 * 消息列表请求：接收者、消息类型码前缀（订单消息 "T0202"，其他消息 "T03"/"T04"/"T05"）和分页。
 * Fields are public and set directly; there are no accessors.
 */
public class GetMessageListReq extends GetUnreadCountReq {

    public List<String> msgTypes;
    public int page;
    public int rows;

}
