/*
 * Contract for a list screen: result callbacks, plus item lookup by index and conversion of a
 * response into a list.
 */
package cn.com.dalnofen.dalvivik.baselib.base.callback;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

public interface ListDataSource extends ListResultCallback {

    /**
     * 定位到指定的item
     */
    Observable getItem(int index);

    List convertResult(BaseRes res);
}
