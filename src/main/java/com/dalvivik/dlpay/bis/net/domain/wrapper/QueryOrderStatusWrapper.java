/*
 * Wraps an order status response together with a polling count, so a caller that repeats the query
 * can pass both along as one BaseResponse.
 */
package com.dalvivik.dlpay.bis.net.domain.wrapper;

import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;
import com.dalvivik.dlpay.bis.net.domain.res.QueryOrderStatusRes;

public class QueryOrderStatusWrapper extends BaseResponse {
    private QueryOrderStatusRes response;
    /**
     * A long that defaults to 0 until setPollingCount is called.
     */
    private long pollingCount;

    public long getPollingCount() {
        return pollingCount;
    }

    public void setPollingCount(long pollingCount) {
        this.pollingCount = pollingCount;
    }

    public QueryOrderStatusRes getResponse() {
        return response;
    }

    public void setResponse(QueryOrderStatusRes response) {
        this.response = response;
    }
}
