/*
 * Holds the device and app details behind a transaction as text fields, each with its own setter
 * and no getter in this class. Setters store their value without any check, so fields never set
 * stay null.
 */
package com.pritarel.tma.middleware.transaction;

/**
 * The device and app a transaction was made from.
 */
public class ClientInfo {
    /**
     * Address, versions and types are free text; nothing here checks their format or fills them
     * in.
     */
    private String ip;
    private String appVersion;
    private String appType;
    private String osVersion;
    private String osType;
    private String deviceId;
    private String deviceType;
    private String userAgent;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
