/*
 * Holds the table and column names of the local area database, so queries and inserts share one
 * spelling.
 */
package cn.com.dalnofen.dalvivik.adc.area.local;

import android.provider.BaseColumns;

public class AreaContract {

  /**
   * The private constructor means the class is only a holder for nested constants.
   */
  private AreaContract(){
  }

  /**
   * Through BaseColumns it also inherits the _ID and _COUNT names, though ALL_COLUMNS lists
   * neither.
   */
  public static abstract class AreaColumns implements BaseColumns {
    public static final String TABLE_NAME = "dl_area";
    public static final String COL_AREA_ID = "area_id";// ID
    public static final String COL_AREA_CODE = "area_code";// 标准编码
    public static final String COL_PARENT_CODE = "area_parent_code";// 父级编码
    public static final String COL_OLD_CODE = "area_old_code";// 标准编码（老）
    public static final String COL_NAME = "area_name";// 名称
    public static final String COL_FULL_NAME = "area_full_name";// 全名称
    public static final String COL_LEVEL = "area_level";// 等级
    public static final String COL_PINYIN = "area_pinyin";// 首字母
    public static final String COL_STATUS = "area_status";// 1:有效、0:无效
    public static final String COL_AMAP_CODE = "amap_code";//高德编码
    public static final String COL_GMT_CREATE = "gmt_create";// 创建时间
    public static final String COL_GMT_MODIFIED = "gmt_modified";// 修改时间

    /**
     * The order of this array is the projection order that queryEnabledAreas passes to the query.
     */
    public static String[] ALL_COLUMNS = {COL_AREA_ID, COL_AREA_CODE, COL_PARENT_CODE,
    COL_OLD_CODE, COL_NAME, COL_FULL_NAME, COL_LEVEL, COL_PINYIN, COL_STATUS, COL_AMAP_CODE,
    COL_GMT_CREATE, COL_GMT_MODIFIED};
  }
}
