/*
 * Body of the license check, written as JSON by Gson from its fields. The support entitlement
 * number and licenseInfo stay null, and so out of the JSON, unless an administrator asks for them.
 */
package com.galdalin.confluence.rest.license;

import java.util.Map;

public class LicenseResponse {
    /**
     * True when the app license is valid or a developer host license overrides a failure. As a
     * primitive it is always written, like readOnly, even when false.
     */
    private boolean status;
    private String message;
    private String product;
    private String version;
    private String build;
    private String baseUrl;
    private String title;
    private String time;
    private String timeZone;
    private boolean readOnly;
    /**
     * The tests expect server here for the host they build.
     */
    private String hosting;
    private String supportEntitlementNumber;
    /**
     * Filled only when an administrator asks with option 2. The tests read type, expiry as
     * yyyy-MM-dd, serverId and developer from it.
     */
    private Map<String, Object> licenseInfo;

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * The only getter; it lets callers read the reason without parsing the JSON.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setHosting(String hosting) {
        this.hosting = hosting;
    }

    public void setSupportEntitlementNumber(String supportEntitlementNumber) {
        this.supportEntitlementNumber = supportEntitlementNumber;
    }

    public void setLicenseInfo(Map<String, Object> licenseInfo) {
        this.licenseInfo = licenseInfo;
    }
}
