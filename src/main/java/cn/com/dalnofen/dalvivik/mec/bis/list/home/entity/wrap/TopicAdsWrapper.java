/*
 * Bundles an ads response and a topic list response into one BaseRes, so both results can be
 * passed on as a single response object.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home.entity.wrap;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetAdsRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.GetTopicListRes;

public class TopicAdsWrapper extends BaseRes {
    public GetAdsRes adsRes;
    public GetTopicListRes topicListRes;

    public TopicAdsWrapper(GetAdsRes adsRes, GetTopicListRes topicListRes) {
        this.adsRes = adsRes;
        this.topicListRes = topicListRes;
    }
}
