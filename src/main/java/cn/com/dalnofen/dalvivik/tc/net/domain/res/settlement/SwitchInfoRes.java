/*
 * Wraps the switch state in a nested content bean, so a reader calls getContent().getStatus() and
 * must check content for null first.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * State of one named server switch; content.status 1 means the switch is on.
 */
public class SwitchInfoRes extends BaseRes {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * An int that stays 0 when the reply omits it, which does not count as on.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
