/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.extras.api;

public enum LicenseType {
    COMMERCIAL, DEVELOPER
}
