/*
 * Lets a view supply the request object for list fetches and receive list results; each presenter
 * casts the request to the type it needs.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.callback;

import cn.com.dalnofen.dalvivik.baselib.base.callback.ListResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public interface FetchRequestProvider extends ListResultCallback {
    BaseReq createFetchReqParams();
}
