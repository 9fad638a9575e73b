/*
 * Response of the area-list query: a list of code and name pairs added on top of BaseRes.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 描    述：区域列表查询接口
 */
public class AreaRes extends BaseRes {

    /**
     * May be null when the response has no list.
     */
    private List<AreaListModel> areaList;

    public List<AreaListModel> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaListModel> areaList) {
        this.areaList = areaList;
    }

    /**
     * Implements Serializable so an entry can be written with standard Java serialization, for
     * example into a Bundle extra. Both fields stay null unless the response set them.
     */
    public static class AreaListModel implements Serializable {

        private String areaCode;/*区域编码*/

        private String areaName;/*区域名称*/

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
