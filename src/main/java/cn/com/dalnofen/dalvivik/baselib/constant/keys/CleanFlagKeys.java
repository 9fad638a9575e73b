package cn.com.dalnofen.dalvivik.baselib.constant.keys;

/**
 * 清空标记相关
 */
public interface CleanFlagKeys {
    /**
     * 清空标记
     */
    String extraCleanFlag = "EXTRA_CLEAN_FLAG";
}
