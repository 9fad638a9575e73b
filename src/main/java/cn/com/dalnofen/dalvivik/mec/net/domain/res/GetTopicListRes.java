package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * 首页快速入口列表
 */
public class GetTopicListRes extends BaseRes {

    private List<TopicListModel> topicList;

    public List<TopicListModel> getTopicList() {
        return topicList;
    }

    /**
     * One fast entrance of the home page.
     */
    public static class TopicListModel {

        private String topicTitle;
        private String picUrl;
        /**
         * "T01".."T04" open a category, "T11" the order list, "T12" always-buy, "T13" dealer
         * envelopes, "T14" dealer coupons.
         */
        private String topicType;

        public String getTopicTitle() {
            return topicTitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTopicType() {
            return topicType;
        }
    }
}
