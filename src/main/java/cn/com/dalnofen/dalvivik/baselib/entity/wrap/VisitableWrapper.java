package cn.com.dalnofen.dalvivik.baselib.entity.wrap;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * A response turned into list rows: keeps the response's success code and message, and the rows
 * built from it (only for a successful response). The rows are not written to a Parcel.
 */
public class VisitableWrapper<T> extends BaseRes {

    private List<T> datas;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }
}
