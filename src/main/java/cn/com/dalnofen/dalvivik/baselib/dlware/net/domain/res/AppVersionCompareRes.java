/*
 * Version comparison response that adds the latest version, an obsolete flag, a download address
 * and a force-upgrade flag to BaseRes. All fields, including the two flags, are strings, so
 * callers must compare them as text.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * 描    述：APP新版比较接口（版本更新）
 */
public class AppVersionCompareRes extends BaseRes {
    private String latestVersion;/*（最新版本号）*/
    private String clientObsoleted;/*（是否需要升级）*/
    private String downloadUrl;/*（下载地址）*/
    private String forceUpgrade;/*（是否需要升级(是否强制更新)）*/

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getClientObsoleted() {
        return clientObsoleted;
    }

    public void setClientObsoleted(String clientObsoleted) {
        this.clientObsoleted = clientObsoleted;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(String forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }
}
