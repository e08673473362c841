/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.setup.settings;

public class Settings {
    private final String siteTitle;

    public Settings(String siteTitle) {
        this.siteTitle = siteTitle;
    }

    public String getSiteTitle() {
        return siteTitle;
    }
}
