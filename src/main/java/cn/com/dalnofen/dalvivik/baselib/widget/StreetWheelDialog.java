/*
 * Single-choice wheel dialog for streets, plus static helpers that turn street and area responses
 * into the WheelDataModel lists the wheel shows. newInstance packs the list, the preselected model
 * and a title resource into the dialog's arguments through the base class's newArguments.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.AreaRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetStreetInfoRes;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.StreetWheelDataModel;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.BaseSingleWheelDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.listener.WheelDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 街道弹出框
 */
public class StreetWheelDialog extends BaseSingleWheelDialog  {
    public static final  String TAG          = "StreetWheelDialog";

    public static StreetWheelDialog newInstance(List<WheelDataModel> dataSource, WheelDataModel model,
                                                int titleId) {
        StreetWheelDialog dialog = new StreetWheelDialog();
        dialog.setArguments(newArguments(dataSource, model, titleId));
        return dialog;
    }

    /**
     * 拼接街道集合
     */
    public static List<WheelDataModel> convertStreetInfo(GetStreetInfoRes streetInfo) {
        // A null response, a null list or an empty list all give null rather than an empty list,
        // so callers must test for null before showing the dialog.
        if (streetInfo == null || streetInfo.getStreetInfoList() == null || streetInfo.getStreetInfoList().size() == 0 ) {
            return null;
        }
        List<WheelDataModel> dataSource = new ArrayList<WheelDataModel>();

        for (GetStreetInfoRes.StreetInfoListBean bean : streetInfo.getStreetInfoList()) {
            WheelDataModel model = new StreetWheelDataModel();
            // Each entry keeps the street code as id and the street name as display name, in
            // response order.
            model.setId(bean.getAreaStreetCode());
            model.setName(bean.getAreaStreetName());
            dataSource.add(model);
        }
        return dataSource;
    }

    /**
     * 组装区域
     */
    public static List<WheelDataModel> convertAreas(AreaRes areaInfo) {
        // Same null-for-nothing rule as convertStreetInfo; area code and name fill id and name,
        // also in StreetWheelDataModel objects.
        if(areaInfo ==null || areaInfo.getAreaList() ==null || areaInfo.getAreaList().size()==0)
        {
            return null;
        }
        List<WheelDataModel> dataSource = new ArrayList<>();
        for (AreaRes.AreaListModel area : areaInfo.getAreaList()) {
            WheelDataModel model = new StreetWheelDataModel();
            model.setId(area.getAreaCode());
            model.setName(area.getAreaName());
            dataSource.add(model);
        }

        return dataSource;
    }

}
