/*
 * Plain mutable holder for two server URL strings and an SSL type string. Nothing is validated,
 * and each field stays null until it is set.
 */
package com.dalvivik.dlpay.sdk.domain.model;

public class ServerInfo {
    private String serverUrl;
    private String newServerUrl;
    private String sslType;

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getNewServerUrl() {
        return newServerUrl;
    }

    public void setNewServerUrl(String newServerUrl) {
        this.newServerUrl = newServerUrl;
    }

    public String getSslType() {
        return sslType;
    }

    public void setSslType(String sslType) {
        this.sslType = sslType;
    }
}
