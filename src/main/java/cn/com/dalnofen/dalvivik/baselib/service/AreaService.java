/*
 * Contract of the province, city and district picker offered by the address module. A caller can
 * set a preselected code first, then open one of three pickers and receive the choice through
 * AreaCallback. The int constants are checked only at compile time, through the IntDef
 * annotations. Those annotations have SOURCE retention and leave nothing at run time, so any int
 * still compiles when passed from unannotated code.
 */
package cn.com.dalnofen.dalvivik.baselib.service;

import android.content.Context;
import android.support.annotation.IntDef;

import cn.com.dalnofen.dalvivik.baselib.entity.dto.AreaDto;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 地址模块的省市区选择服务（ARouter 路径 "/address/area"，按类型注入）
 */
public interface AreaService extends IProvider {

    /** 选择方式：地图选择 */
    int SELECT_MODE_MAP = 0;
    /** 选择方式：手动选择 */
    int SELECT_MODE_MANUAL = 1;

    /** 编码类型：行政区划码（adcode） */
    int CODE_TYPE_ADCODE = 0;
    /** 编码类型：区域 id */
    int CODE_TYPE_AREA_ID = 1;

    /** 显示级别：省 */
    int LEVEL_PROVINCE = 0;
    /** 显示级别：市 */
    int LEVEL_CITY = 1;
    /** 显示级别：区县 */
    int LEVEL_DISTRICT = 2;

    /**
     * 设置选择框预选的编码
     */
    void setCode(String code, @CodeType int codeType);

    /**
     * 编码是否是区县级（末两位不为 00）
     */
    boolean isThreeLevel(String code);

    /**
     * 先选择“地图选择/手动选择”：地图选择时回调 dismissCallback，手动选择时打开省市区选择，选中后回调 callback。
     */
    void showChooseTypeView(Context context, boolean cancelable, DismissCallback dismissCallback, AreaCallback callback);

    /**
     * 手动选择省市区（三级都选了才回调）
     */
    void showAreaManualView(Context context, boolean cancelable, AreaCallback callback);

    /**
     * 只显示指定级别的省市区选择
     */
    void showOptionalLevelView(Context context, AreaCallback callback, boolean cancelable, @ShowLevel int... levels);

    /**
     * 后台更新本地区域数据
     */
    void updateAreaData(Context context);

    /**
     * Invoked in showChooseTypeView when the map option is picked, in place of AreaCallback.
     */
    interface DismissCallback {
        void onDismiss();
    }

    /**
     * Receives the chosen area. For showAreaManualView this happens only once all three levels are
     * chosen.
     */
    interface AreaCallback {
        void onAreaSelected(AreaDto areaDto);
    }

    @IntDef({SELECT_MODE_MAP, SELECT_MODE_MANUAL})
    @Retention(RetentionPolicy.SOURCE)
    @interface AreaSelectMode {
    }

    @IntDef({CODE_TYPE_ADCODE, CODE_TYPE_AREA_ID})
    @Retention(RetentionPolicy.SOURCE)
    @interface CodeType {
    }

    /**
     * Levels run 0, 1, 2 from province downward. showOptionalLevelView takes them as varargs, so
     * passing LEVEL_PROVINCE, LEVEL_CITY requests the province and city levels only.
     */
    @IntDef({LEVEL_PROVINCE, LEVEL_CITY, LEVEL_DISTRICT})
    @Retention(RetentionPolicy.SOURCE)
    @interface ShowLevel {
    }
}
