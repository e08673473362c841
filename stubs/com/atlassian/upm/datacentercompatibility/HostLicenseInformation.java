/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.upm.datacentercompatibility;

/** The host license, one member per value the analytics host map reads. */
public interface HostLicenseInformation {
    String getLicenseType();

    String getSupportEntitlementNumber();

    String getServerId();

    boolean isDataCenter();

    boolean isEvaluation();

    int getMaximumNumberOfUsers();
}
