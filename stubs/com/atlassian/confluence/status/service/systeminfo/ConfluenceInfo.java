/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.status.service.systeminfo;

import com.atlassian.confluence.setup.settings.Settings;

public class ConfluenceInfo {
    private final Settings globalSettings;
    private final String version;
    private final String buildNumber;
    private final String baseUrl;

    public ConfluenceInfo(Settings globalSettings, String version, String buildNumber, String baseUrl) {
        this.globalSettings = globalSettings;
        this.version = version;
        this.buildNumber = buildNumber;
        this.baseUrl = baseUrl;
    }

    @Deprecated
    public Settings getGlobalSettings() {
        return globalSettings;
    }

    public String getVersion() {
        return version;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    @Deprecated
    public String getBaseUrl() {
        return baseUrl;
    }
}
