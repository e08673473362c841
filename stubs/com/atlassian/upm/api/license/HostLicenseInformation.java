/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.upm.api.license;

/** What the plug-in manager knows of the host license. */
public interface HostLicenseInformation {
    String getLicenseType();

    boolean isDataCenter();

    boolean isEvaluation();

    int getMaximumNumberOfUsers();
}
