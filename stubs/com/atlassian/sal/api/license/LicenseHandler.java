/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.sal.api.license;

/** The host license as the host reports it. */
public interface LicenseHandler {
    String getServerId();

    String getSupportEntitlementNumber();
}
