/*
 * Carries one batch of changed area rows together with the time mark for the next incremental
 * request, so a stored copy can be brought up to date step by step. An AreaBean is built in one of
 * two ways: a deserializer uses the no-argument constructor, or code calls the twelve-argument
 * constructor. Either way its fields are read back only through getters. No setters exist, so a
 * bean does not change once it is built.
 */
package cn.com.dalnofen.dalvivik.adc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 更新的行政区域列表
 */
public class AreaListRes extends BaseRes {

    /**
     * Areas changed since the request's lastUpdateTime; may be null or empty.
     */
    private List<AreaBean> areaList;

    /**
     * Server time of this reply, sent back as lastUpdateTime next time.
     */
    private String currentTime;

    public List<AreaBean> getAreaList() {
        return areaList;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    /**
     * One row of the dl_area table.
     */
    public static class AreaBean implements Serializable {
        private String areaId;
        private String areaCode;
        private String areaParentCode;
        private String areaOldCode;
        private String areaName;
        private String areaFullName;
        private String areaLevel;
        private String areaPinyin;
        private String areaStatus;
        private String amapCode;
        private String gmtCreate;
        private String gmtModified;

        /**
         * Starts with every field null. With no setters, a bean made this way keeps all getters
         * returning null until a deserializer fills the fields.
         */
        public AreaBean() {
        }

        /**
         * Takes all twelve values in field declaration order. Every value is a String, including
         * codes, level, status and timestamps, so the compiler will not catch two swapped
         * arguments.
         */
        public AreaBean(String areaId, String areaCode, String areaParentCode, String areaOldCode,
                String areaName, String areaFullName, String areaLevel, String areaPinyin,
                String areaStatus, String amapCode, String gmtCreate, String gmtModified) {
            this.areaId = areaId;
            this.areaCode = areaCode;
            this.areaParentCode = areaParentCode;
            this.areaOldCode = areaOldCode;
            this.areaName = areaName;
            this.areaFullName = areaFullName;
            this.areaLevel = areaLevel;
            this.areaPinyin = areaPinyin;
            this.areaStatus = areaStatus;
            this.amapCode = amapCode;
            this.gmtCreate = gmtCreate;
            this.gmtModified = gmtModified;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaParentCode() {
            return areaParentCode;
        }

        public String getAreaOldCode() {
            return areaOldCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaFullName() {
            return areaFullName;
        }

        public String getAreaLevel() {
            return areaLevel;
        }

        public String getAreaPinyin() {
            return areaPinyin;
        }

        public String getAreaStatus() {
            return areaStatus;
        }

        public String getAmapCode() {
            return amapCode;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getGmtModified() {
            return gmtModified;
        }
    }
}
