package cn.com.dalnofen.dalvivik.baselib.base.callback;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;

import java.util.List;

/**
 * 列表配置项接口
 */
public interface ListConfig {
    /**
     * 获取数据源接口实例
     */
    ListPresenter getModel();

    /**
     * 获取Adapter
     */
    BaseListAdapter getAdapter();

    /**
     * 定位到指定的item
     *
     * @param index 下标
     */
    Observable getItem(int index);

    /**
     * 结果转换方法
     *
     * @param res 响应对象
     */
    List convertResult(BaseRes res);

    /**
     * 空数据展示图片
     */
    int getEmptyPic();

    /**
     * 空数据重试控件文字
     */
    String getEmptyRetryText();

    /**
     * 空数据描述
     */
    String getEmptyTips();
}
