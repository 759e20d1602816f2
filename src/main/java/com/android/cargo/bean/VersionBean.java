/*
 * Upgrade check result: the version text on the server and the location of the new APK.
 */
package com.android.cargo.bean;

/**
 * 版本升级信息
 */
public class VersionBean {
    private String version; // 服务器上的版本号
    private String path; // 新版本 APK 地址

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
