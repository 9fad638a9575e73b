/*
 * Response holding the street list for an area. Each entry has a code and a name and implements
 * IPickerItem, so the list can be given to a picker wheel.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import com.dalvivik.lib.wheelview.model.IPickerItem;

import java.util.List;

/**
 * 描    述：街道信息查询接口
 */
public class GetStreetInfoRes extends BaseRes {

    private List<StreetInfoListBean> streetInfoList;

    public List<StreetInfoListBean> getStreetInfoList() {
        return streetInfoList;
    }

    public void setStreetInfoList(List<StreetInfoListBean> streetInfoList) {
        this.streetInfoList = streetInfoList;
    }

    public static class StreetInfoListBean implements IPickerItem {
        private String areaStreetCode;/*（区县行政区划编码）*/

        private String areaStreetName;/*（区县行政区划名称）*/

        public String getAreaStreetCode() {
            return areaStreetCode;
        }

        public void setAreaStreetCode(String areaStreetCode) {
            this.areaStreetCode = areaStreetCode;
        }

        public String getAreaStreetName() {
            return areaStreetName;
        }

        public void setAreaStreetName(String areaStreetName) {
            this.areaStreetName = areaStreetName;
        }

        @Override
        public String getPickerViewText() {
            // The picker shows areaStreetName. The code is still available through
            // getAreaStreetCode for the chosen item.
            return areaStreetName;
        }

    }
}
