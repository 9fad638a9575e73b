/*
 * Response to a version check: besides the BaseRes fields it carries a download address, the
 * latest version and two flags, one saying whether the client is obsolete and one saying whether
 * the upgrade is forced, each read and written through its own getter and setter.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class AppVersionCompareRes extends BaseRes {

    private String downloadUrl;
    private String latestVersion;
    /**
     * Both flags are strings, not booleans, so callers compare the raw text, and a value missing
     * from the payload stays null.
     */
    private String clientObsoleted;
    private String forceUpgrade;


    /**
     * 服务器最新版本号
     */
    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    /**
     * 当前版本号是否过期
     */
    public String getClientObsoleted() {
        return clientObsoleted;
    }

    public void setClientObsoleted(String clientObsoleted) {
        this.clientObsoleted = clientObsoleted;
    }

    /**
     * 下载地址
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 强制升级
     */
    public String getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(String forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }
}
