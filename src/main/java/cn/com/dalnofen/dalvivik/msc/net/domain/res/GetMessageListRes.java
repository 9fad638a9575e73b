/*
 * Response of MsgApi.getMessageList: a BaseRes that carries one page of MessageExtension entries
 * through a plain getter and setter.
 */
package cn.com.dalnofen.dalvivik.msc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.msc.net.domain.wrap.MessageExtension;

import java.util.List;

public class GetMessageListRes extends BaseRes {

    /**
     * 一页消息
     */
    private List<MessageExtension> messageList;

    public List<MessageExtension> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageExtension> messageList) {
        this.messageList = messageList;
    }
}
