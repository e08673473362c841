/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.upm.datacentercompatibility.impl;

import com.atlassian.sal.api.license.LicenseHandler;
import com.atlassian.upm.datacentercompatibility.HostLicenseInformation;

/** Answers from the plug-in manager's host license information, and the server id and SEN from the license handler. */
public class CompatibilityHostLicenseInformation implements HostLicenseInformation {
    private final com.atlassian.upm.api.license.HostLicenseInformation hostLicenseInformation;
    private final LicenseHandler licenseHandler;

    public CompatibilityHostLicenseInformation(com.atlassian.upm.api.license.HostLicenseInformation hostLicenseInformation,
                                               LicenseHandler licenseHandler) {
        this.hostLicenseInformation = hostLicenseInformation;
        this.licenseHandler = licenseHandler;
    }

    public String getLicenseType() {
        return hostLicenseInformation.getLicenseType();
    }

    public String getSupportEntitlementNumber() {
        return licenseHandler.getSupportEntitlementNumber();
    }

    public String getServerId() {
        return licenseHandler.getServerId();
    }

    public boolean isDataCenter() {
        return hostLicenseInformation.isDataCenter();
    }

    public boolean isEvaluation() {
        return hostLicenseInformation.isEvaluation();
    }

    public int getMaximumNumberOfUsers() {
        return hostLicenseInformation.getMaximumNumberOfUsers();
    }
}
