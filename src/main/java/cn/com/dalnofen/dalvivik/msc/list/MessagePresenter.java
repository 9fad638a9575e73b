package cn.com.dalnofen.dalvivik.msc.list;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.base.callback.ListDataSource;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import io.reactivex.Observable;

import java.util.List;

/**
 * Both the request and the parsing are delegated to the ListDataSource held in view, so all list
 * details live in MessageListConfig.
 */
class MessagePresenter extends ListPresenter<ListDataSource> {

    @Override
    protected Observable createRequest(int page) {
        return view.getItem(page);
    }

    @Override
    protected List parseList(BaseRes baseRes) {
        return view.convertResult(baseRes);
    }
}
