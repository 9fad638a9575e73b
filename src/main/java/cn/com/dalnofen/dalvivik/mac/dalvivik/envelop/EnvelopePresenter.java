/*
 * Presenter with no logic of its own: for each page it asks its view for the request Observable,
 * and for each response it asks the view to pull out the item list.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.envelop;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.base.callback.ListDataSource;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

class EnvelopePresenter extends ListPresenter<ListDataSource> {

    @Override
    protected Observable createRequest(int page) {
        return view.getItem(page);
    }

    @Override
    protected List parseList(BaseRes baseRes) {
        return view.convertResult(baseRes);
    }
}
